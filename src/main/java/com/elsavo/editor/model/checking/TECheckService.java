package com.elsavo.editor.model.checking;

/**
 * Interface TECheckService is defined to move out the code of checking documents
 */
public interface TECheckService {
    /**
     * method to check documents for mistakes
     */
    public void check();
}
