package app.stickerpacks;

import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.facebook.drawee.view.SimpleDraweeView;

public class EditNameClickListener implements View.OnClickListener {//Opens the edit-name dialog for the clicked sticker
    public final StickerEditController holder;
    public final int editType;
    public final StickerEntry owner;
    public final StickerData fragmentManagerSource;
    public final Uri uri;

    public EditNameClickListener(StickerEditController holder, int editType, StickerEntry owner, StickerData fragmentManagerSource, Uri uri) {
        this.holder = holder;
        this.editType = editType;
        this.owner = owner;
        this.fragmentManagerSource = fragmentManagerSource;
        this.uri = uri;
    }

    @Override
    public void onClick(View view) {
        // The edit type and selected view are stored on the controller before the dialog opens.
        holder.editType = editType;

        // The cast requires the owner's sticker view to be a SimpleDraweeView.
        SimpleDraweeView stickerView = (SimpleDraweeView) (holder.selectedView = owner.stickerView);
        EditNameDialogFragment dialog = holder.editNameDialog;
        dialog.stickerView = stickerView;
        dialog.stickerUri = uri;

        // The tag looked up here is the same one the dialog is shown with below, so any earlier
        // fragment under it is handled first.
        // It is removed at once: a removal still pending when show() adds the same dialog again
        // would clear the dialog's tag.
        Fragment previousFragment = holder.fragmentManager.findFragmentByTag("fragment_edit_name");
        if (previousFragment != null) {
            FragmentTransaction fragmentTransaction = holder.fragmentManager.beginTransaction();
            fragmentTransaction.remove(previousFragment);
            fragmentTransaction.commitNow();
        }
        holder.editNameDialog.show(holder.fragmentManager, "fragment_edit_name");
    }
}
