package com.elsavo.editor.model;

/*synthetic*/ class TELineElement$1 {
}
