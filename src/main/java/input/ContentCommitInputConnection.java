/*
 * Intercepts content that an input method commits and offers it to the listener's view as a
 * content payload before falling back to the wrapped connection. commitContent wraps the
 * InputContentInfo in TaggedHolder layers and may first request URI permission. It then builds a
 * ClipData from the description and content URI, and fills a builder chosen by SDK level. A null
 * dispatch result counts as handled; any other result forwards the original call to the wrapped
 * InputConnection.
 */
package input;

import app.adapter.TaggedHolder;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import compat.ContentInfoBuilder;
import compat.LegacyContentInfoBuilder;
import compat.ViewContentDispatcher;

public final class ContentCommitInputConnection extends InputConnectionWrapper {

    public final PaddingInsetsListener listener;

    public ContentCommitInputConnection(InputConnection ic, PaddingInsetsListener listener) {
        // Passing false means the wrapped target cannot be swapped later through setTarget.
        super(ic, false);
        this.listener = listener;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        TaggedHolder holder = (inputContentInfo == null) ? null : new TaggedHolder(14, new TaggedHolder(inputContentInfo));
        PaddingInsetsListener listener = this.listener;
        Bundle extras;
        // Flag bit 1 asks for read permission on the content URI before it is passed on.
        if ((flags & 1) != 0) {
            try {
                ((TaggedHolder) holder.target).requestPermission2();
            }
            catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // On permission failure the original arguments go straight to the wrapped
                // connection, and the view dispatch is skipped.
                return super.commitContent(inputContentInfo, flags, opts);
            }
            // Copies opts so that adding the info key leaves the caller's Bundle untouched; a null
            // opts yields a fresh Bundle.
            extras = (opts == null) ? new Bundle() : new Bundle(opts);
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", (InputContentInfo) ((TaggedHolder) holder.target).target);
        } else {
            extras = opts;
        }
        ClipData clipData = new ClipData(((InputContentInfo) ((TaggedHolder) holder.target).target).getDescription(), new ClipData.Item(((InputContentInfo) ((TaggedHolder) holder.target).target).getContentUri()));
        ContentInfoBuilder contentInfoBuilder;
        // API 31 and up use the TaggedHolder-backed builder, while older releases fill
        // LegacyContentInfoBuilder fields directly; both use source value 2.
        if (Build.VERSION.SDK_INT >= 31) {
            contentInfoBuilder = new TaggedHolder(clipData, 2);
        } else {
            contentInfoBuilder = (ContentInfoBuilder)new LegacyContentInfoBuilder();
            ((LegacyContentInfoBuilder)contentInfoBuilder).clip = clipData;
            ((LegacyContentInfoBuilder)contentInfoBuilder).source = 2;
        }
        contentInfoBuilder.setUri(((InputContentInfo) ((TaggedHolder) holder.target).target).getLinkUri());
        contentInfoBuilder.setExtras(extras);
        // A null remainder means the view consumed the whole payload, so true is returned without
        // forwarding.
        if(ViewContentDispatcher.dispatch(listener.view, contentInfoBuilder.build2()) == null)
            return true;
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
