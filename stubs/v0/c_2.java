// Stand-in for AndroidX TreeDocumentFile (minified v0.c_2): a document of a tree the user granted, by its URI.
package v0;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

/**
 * A document of a granted tree: a is the context, b the document URI. The parent given to the
 * constructor is not kept, as nothing asks for it.
 */
public class c_2 extends a_2 {
    public final Context a;
    public final Uri b;

    public c_2(a_2 parent, Context context, Uri uri) {
        this.a = context;
        this.b = uri;
    }

    @Override
    public a_2 b(String displayName) {
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(b, DocumentsContract.getDocumentId(b));
        String[] projection = {DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_DISPLAY_NAME};
        try (Cursor cursor = a.getContentResolver().query(children, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                if (displayName.equals(cursor.getString(1))) {
                    return new c_2(this, a, DocumentsContract.buildDocumentUriUsingTree(b, cursor.getString(0)));
                }
            }
        }
        return null;
    }

    @Override
    public a_2 a(String displayName) {
        try {
            Uri created = DocumentsContract.createDocument(a.getContentResolver(), b,
                    DocumentsContract.Document.MIME_TYPE_DIR, displayName);
            return created == null ? null : new c_2(this, a, created);
        } catch (Exception e) {
            return null;
        }
    }
}
