/*
 * Stand-in for the maker's separate library com.elsavo.hyphenation (not served anywhere).
 * Only the members that com.elsavo.editor.model.checking.hyphenation.HyphenationProducer
 * calls are here. It hyphenates with Liang's pattern algorithm (as TeX and libhyphen do) over
 * the pattern file hyph_en_US.dic of Debian's package hyphen-en-us (libhyphen format, see
 * hyph_en_US.README beside it in the resources).
 */
package com.elsavo.hyphenation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Hyphenates words with Liang's pattern algorithm.
 */
public class HyphenationWordProcessorImpl implements HyphenationWordProcessor {

    /** Pattern files by language code; 0, the documents' default, is English (US). */
    private static final String[] PATTERN_FILES = { "hyph_en_US.dic" };

    /** Loaded pattern sets by language code, shared by all processors. */
    private static final Map loaded = new HashMap();

    /** Patterns of the selected language, null if it has none. */
    private Patterns patterns;

    /**
     * Creates a processor for language 0 (English, US).
     */
    public HyphenationWordProcessorImpl() {
        selectLanguage(0);
    }

    public void selectLanguage(int lang) {
        patterns = getPatterns(lang);
    }

    public void hyphen(HyphenationData data) {
        HyphenationDataImpl d = (HyphenationDataImpl) data;
        String word = d.sourceWord;
        if (patterns == null) {
            d.checkingResultCode = -1;
            d.hyphenPosition = null;
            return;
        }
        if (word == null) {
            word = "";
        }
        char[] res = new char[word.length()];
        for (int i = 0; i < res.length; i++) {
            res[i] = '0';
        }
        boolean found = false;
        // Each run of letters is hyphenated on its own; a hard hyphen between two letters
        // may be broken after.
        int start = 0;
        while (start < word.length()) {
            if (!isWordChar(word.charAt(start))) {
                if (word.charAt(start) == '-' && start > 0 && start < word.length() - 1
                        && Character.isLetter(word.charAt(start - 1))
                        && Character.isLetter(word.charAt(start + 1))) {
                    res[start] = 'h';
                    found = true;
                }
                start++;
                continue;
            }
            int end = start;
            while (end < word.length() && isWordChar(word.charAt(end))) {
                end++;
            }
            if (hyphenRun(word.substring(start, end), res, start)) {
                found = true;
            }
            start = end;
        }
        d.checkingResultCode = found ? 1 : 0;
        d.hyphenPosition = new String(res);
    }

    /**
     * Liang's algorithm on one run of letters: every pattern found in ".run." raises the
     * levels between its letters; an odd level allows a break there.
     * @return true if a break was marked.
     */
    private boolean hyphenRun(String run, char[] res, int offset) {
        int n = run.length();
        if (n < patterns.leftMin + patterns.rightMin) {
            return false;
        }
        String w = "." + run.toLowerCase() + ".";
        // levels[k] is the level before character k of w
        int[] levels = new int[w.length() + 1];
        for (int i = 0; i < w.length(); i++) {
            int maxEnd = Math.min(w.length(), i + patterns.maxLength);
            for (int j = i + 1; j <= maxEnd; j++) {
                int[] values = (int[]) patterns.table.get(w.substring(i, j));
                if (values != null) {
                    for (int k = 0; k < values.length; k++) {
                        if (values[k] > levels[i + k]) {
                            levels[i + k] = values[k];
                        }
                    }
                }
            }
        }
        boolean found = false;
        // a break after character k of the run is the level before character k + 2 of w
        for (int k = patterns.leftMin - 1; k < n - patterns.rightMin; k++) {
            int level = levels[k + 2];
            if ((level & 1) == 1) {
                res[offset + k] = (char) ('0' + level);
                found = true;
            }
        }
        return found;
    }

    private static boolean isWordChar(char ch) {
        return Character.isLetter(ch) || ch == '\'' || ch == '\u2019';
    }

    /**
     * Returns the pattern set of a language, loading it on first use.
     * @return Patterns, or null if the language has none.
     */
    private static synchronized Patterns getPatterns(int lang) {
        if (lang < 0 || lang >= PATTERN_FILES.length) {
            return null;
        }
        Integer key = new Integer(lang);
        Patterns p = (Patterns) loaded.get(key);
        if (p == null) {
            p = Patterns.load(PATTERN_FILES[lang]);
            loaded.put(key, p);
        }
        return p;
    }

    /**
     * A pattern file in libhyphen format: the first line names the encoding, then
     * LEFTHYPHENMIN/RIGHTHYPHENMIN lines and one pattern a line, such as ".ad4der" or "a1b".
     */
    private static class Patterns {
        /** Letters of a pattern -> its levels (one more than letters). */
        Map table = new HashMap();
        int maxLength;
        int leftMin = 2;
        int rightMin = 2;

        static Patterns load(String name) {
            Patterns p = new Patterns();
            InputStream in = HyphenationWordProcessorImpl.class.getResourceAsStream(name);
            if (in == null) {
                throw new IllegalStateException("hyphenation patterns not found: " + name);
            }
            try {
                BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String line = r.readLine(); // encoding
                while ((line = r.readLine()) != null) {
                    line = line.trim();
                    if (line.length() == 0 || line.startsWith("%") || line.startsWith("#")) {
                        continue;
                    }
                    if (line.startsWith("LEFTHYPHENMIN")) {
                        p.leftMin = Integer.parseInt(line.substring(13).trim());
                    } else if (line.startsWith("RIGHTHYPHENMIN")) {
                        p.rightMin = Integer.parseInt(line.substring(14).trim());
                    } else if (Character.isUpperCase(line.charAt(0))) {
                        continue; // other keywords (COMPOUND..., NOHYPHEN) are not used
                    } else {
                        p.add(line);
                    }
                }
                r.close();
            } catch (IOException e) {
                throw new IllegalStateException("hyphenation patterns not readable: " + name);
            }
            return p;
        }

        void add(String pattern) {
            StringBuffer letters = new StringBuffer();
            int[] values = new int[pattern.length() + 1];
            for (int i = 0; i < pattern.length(); i++) {
                char ch = pattern.charAt(i);
                if (ch >= '0' && ch <= '9') {
                    values[letters.length()] = ch - '0';
                } else {
                    letters.append(ch);
                }
            }
            int[] v = new int[letters.length() + 1];
            System.arraycopy(values, 0, v, 0, v.length);
            table.put(letters.toString(), v);
            if (letters.length() > maxLength) {
                maxLength = letters.length();
            }
        }
    }
}
