// Stand-in for me.shaohui.advancedluban.OnMultiCompressListener (Advanced Luban, image compression): the outcome
// of a compression, on the main thread.
package me.shaohui.advancedluban;

import java.io.File;
import java.util.List;

public interface OnMultiCompressListener {

    void onStart();

    void onSuccess(List<File> fileList);

    void onError(Throwable e);
}
