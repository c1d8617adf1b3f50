// Stand-in for AndroidX TreeDocumentFile: a document of a tree the user granted, by its URI.
package androidx.documentfile.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

/**
 * A document of a granted tree: mContext is the context, mUri the document URI. The parent given
 * to the constructor is not kept, as nothing asks for it.
 */
public class TreeDocumentFile extends DocumentFile {
    public final Context mContext;
    public final Uri mUri;

    public TreeDocumentFile(DocumentFile parent, Context context, Uri uri) {
        this.mContext = context;
        this.mUri = uri;
    }

    @Override
    public DocumentFile findFile(String displayName) {
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(mUri, DocumentsContract.getDocumentId(mUri));
        String[] projection = {DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_DISPLAY_NAME};
        try (Cursor cursor = mContext.getContentResolver().query(children, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                if (displayName.equals(cursor.getString(1))) {
                    return new TreeDocumentFile(this, mContext, DocumentsContract.buildDocumentUriUsingTree(mUri, cursor.getString(0)));
                }
            }
        }
        return null;
    }

    @Override
    public DocumentFile createDirectory(String displayName) {
        try {
            Uri created = DocumentsContract.createDocument(mContext.getContentResolver(), mUri,
                    DocumentsContract.Document.MIME_TYPE_DIR, displayName);
            return created == null ? null : new TreeDocumentFile(this, mContext, created);
        } catch (Exception e) {
            return null;
        }
    }
}
