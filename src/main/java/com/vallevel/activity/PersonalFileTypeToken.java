/*
 * Gson type token that carries the generic type List<CloudFile>, so a JSON array can be parsed
 * into cloud files despite type erasure.
 */
package com.vallevel.activity;

import com.vallevel.domain.CloudFile;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PersonalFileTypeToken extends TypeToken<List<CloudFile>> {
    final PersonalFileListCallback owner;

    PersonalFileTypeToken(PersonalFileListCallback personalFileListCallback) {
        this.owner = personalFileListCallback;
    }
}
