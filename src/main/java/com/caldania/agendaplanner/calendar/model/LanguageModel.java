/*
 * Holds one language entry as four mutable values (an int flag, a name, a name-in-text string and
 * a code), each with a getter and a setter. The no-argument constructor leaves the strings null
 * and the flag zero, so the setters must fill them before use.
 */
package com.caldania.agendaplanner.calendar.model;

import androidx.annotation.Keep;

/**
 * Keeps the class and its accessors from being removed or renamed when the code is shrunk.
 */
@Keep
public class LanguageModel {
    public String getmLanguageCode() {
        return mLanguageCode;
    }

    public int getmLanguageFlag() {
        return mLanguageFlag;
    }

    public String getmLanguageName() {
        return mLanguageName;
    }

    public String getmLanguageNameInText() {
        return mLanguageNameInText;
    }

    public void setmLanguageCode(String mLanguageCode) {
        this.mLanguageCode = mLanguageCode;
    }

    public void setmLanguageFlag(int mLanguageFlag) {
        this.mLanguageFlag = mLanguageFlag;
    }

    public void setmLanguageName(String mLanguageName) {
        this.mLanguageName = mLanguageName;
    }

    public void setmLanguageNameInText(String mLanguageNameInText) {
        this.mLanguageNameInText = mLanguageNameInText;
    }

    private int mLanguageFlag;

    private String mLanguageCode;

    private String mLanguageName;

    private String mLanguageNameInText;

    /**
     * The parameter order is flag, name, name-in-text, code, which differs from the field order,
     * so positional string arguments must follow it.
     */
    public LanguageModel(int mLanguageFlag,String mLanguageName, String mLanguageNameInText, String mLanguageCode ) {
        this.mLanguageFlag = mLanguageFlag;
        this.mLanguageName = mLanguageName;
        this.mLanguageNameInText = mLanguageNameInText;
        this.mLanguageCode = mLanguageCode;
    }

    public LanguageModel() {
    }

}
