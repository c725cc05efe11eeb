/*
 * Holds two string constants used as key names.
 */
package com.cytenia.utils;

public class Constans {

    public static final String FIELD_IS_FROM_LOGIN = "is_frm_login";
    public static final String IS_FROM_TAB = "isFromTab";

}
