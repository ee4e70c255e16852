/*
 * Shows the end-of-round popup. showGameDialog makes a Builder, which creates a GameDialog,
 * inflates the dialog_game layout into it and loads background and button artwork chosen by
 * popType. create() then attaches the click handlers and returns the dialog to be shown. Both
 * buttons dismiss the dialog before calling the matching GameDialogListener method, so the caller
 * reacts after the popup is gone. The Builder holds the dialog, the layout and the three image
 * views from construction until create().
 */
package com.lorromex.gobang.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorromex.gobang.R;

public class GameDialog extends Dialog {


    /**
     * Private, so a dialog can only come from the Builder, which supplies the AppCompat dialog
     * theme.
     */
    private GameDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Builds and shows the dialog in one call and returns nothing, so the caller learns the
     * player's choice only through the listener.
     */
    public static void showGameDialog(Context context, int popType, GameDialogListener listener) {
        Builder builder = new Builder(context, popType, listener);

        builder.create().show();
    }

    public interface GameDialogListener {

        void learn();

        void reopen();

    }

    public static class Builder {
        private Context mContext;

        private GameDialogListener mlistener;

        private GameDialog mDialog;

        private ImageView pop_bg_img, reopen_btn_img, learn_btn_img;


        private int popType;

        private View mLayout;

        public Builder(Context context, int popType, GameDialogListener listener) {
            mlistener = listener;
            mContext = context;
            this.popType = popType;
           
            mDialog = new GameDialog(mContext, R.style.Theme_AppCompat_Dialog);
           
            // Inflated without a parent, so its size comes from the MATCH_PARENT width and
            // WRAP_CONTENT height given when it is added to the dialog.
            mLayout = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_game, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            pop_bg_img = mLayout.findViewById(R.id.pop_bg_img);
            reopen_btn_img = mLayout.findViewById(R.id.reopen_btn_img);
            learn_btn_img = mLayout.findViewById(R.id.learn_btn_img);

            // popType 0 loads the win background with pop_learn_ and pop_reopen. Any other value,
            // for example 1, loads the transport background with pop_learn and pop_reopen_, so the
            // two buttons trade their underscored image variants.
            if (popType == 0) {
            
                Glide.with(mContext).load(R.mipmap.win_pop_bg).into(pop_bg_img);
          
                Glide.with(mContext).load(R.mipmap.pop_learn_).into(learn_btn_img);
                Glide.with(mContext).load(R.mipmap.pop_reopen).into(reopen_btn_img);
            } else {
         
                Glide.with(mContext).load(R.mipmap.transport_pop_bg).into(pop_bg_img);
                Glide.with(mContext).load(R.mipmap.pop_learn).into(learn_btn_img);
                Glide.with(mContext).load(R.mipmap.pop_reopen_).into(reopen_btn_img);
            }

        }

        public GameDialog create() {
            // Sets the same inflated layout as the window content; the back key can then cancel
            // the dialog, but a touch outside it cannot.
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
          
            // dismiss runs before the callback, so a listener that restarts the board or opens
            // another screen does so with this dialog already closing.
            learn_btn_img.setOnClickListener(view -> {
                mDialog.dismiss();
                mlistener.learn();
            });
            reopen_btn_img.setOnClickListener(view -> {
                mDialog.dismiss();
                mlistener.reopen();
            });
            return mDialog;
        }
    }


}
