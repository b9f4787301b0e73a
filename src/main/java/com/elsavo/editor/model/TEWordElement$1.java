package com.elsavo.editor.model;

/*synthetic*/ class TEWordElement$1 {
}
