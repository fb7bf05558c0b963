/*
 * Shows a dialog with one text field. On OK, it draws the typed name along the bottom of a mutable
 * copy of the sticker's asset image and puts that bitmap into the sticker's view. The caller must
 * set stickerView and stickerUri before OK is pressed, because drawName reads both.
 */
package app.stickerpacks;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensei.colombia.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Asks for a name and draws it onto a copy of the sticker image, shown in the sticker's view.
 */
public class EditNameDialogFragment extends DialogFragment {
    public SimpleDraweeView stickerView;
    public Uri stickerUri;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout's root must be the EditText itself for this cast; it is inflated without a
        // parent because it is the dialog's whole view.
        EditText nameInput = (EditText) requireActivity().getLayoutInflater().inflate(R.layout.dialog_edit_name, null);
        return new AlertDialog.Builder(requireContext())
                .setView(nameInput)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> drawName(nameInput.getText().toString()))
                .create();
    }

    public void drawName(String name) {
        // The Uri is asset:///<pack>/<file>; its path without the leading slash names the asset.
        try (InputStream in = requireContext().getAssets().open(stickerUri.getPath().substring(1))) {
            // A decoded bitmap may be immutable, and a Canvas can only draw on a mutable one,
            // hence the mutable ARGB_8888 copy.
            Bitmap sticker = BitmapFactory.decodeStream(in).copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            // The text is a fifth of the height, so a 96-pixel-high sticker gets 19.2-pixel text.
            // It is centred on the middle column, and its baseline is lifted by the descent so
            // descenders stay inside the image.
            paint.setTextSize(sticker.getHeight() / 5f);
            new Canvas(sticker).drawText(name, sticker.getWidth() / 2f, sticker.getHeight() - paint.descent(), paint);
            stickerView.setImageBitmap(sticker);
        } catch (IOException e) {
            Log.e("EditNameDialog", "The sticker image could not be read: " + stickerUri, e);
        }
    }
}
