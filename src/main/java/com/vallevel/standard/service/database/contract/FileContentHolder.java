/*
 * Pairs a document file with its text and parses that text lazily into targetType through
 * Utils.fromJson. The result is cached after the first successful parse.
 */
package com.vallevel.standard.service.database.contract;

import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import com.vallevel.standard.service.common.Utils;

import java.lang.reflect.Type;

public class FileContentHolder {
    public DocumentFile file;
    public String content;
    public FileSource schema;
    private Type targetType;

    /**
     * Stays null until a parse succeeds, so an empty or failed parse is attempted again on every
     * getParsedValue call.
     */
    private Object parsedValue;

    public FileContentHolder(DocumentFile file, FileSource source, Type targetType) {
        this.file = file;
        this.schema = source;
        this.targetType = targetType;
        this.content = "";
    }

    private void parseContent() {
        if (!TextUtils.isEmpty(content)) {
            try {
                // Any exception is printed and swallowed, which leaves parsedValue null.
                parsedValue = Utils.fromJson(content, targetType);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    public Object getParsedValue() {
        if (parsedValue == null) {
            parseContent();
        }
        return parsedValue;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
