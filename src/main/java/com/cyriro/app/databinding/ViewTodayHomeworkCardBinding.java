/*
 * Binds the views of the today homework card layout to typed fields, so callers reach each child
 * view without repeated lookups. Callers either inflate the layout through one of the inflate
 * methods, which pass the new root to bind, or pass an existing root straight to bind. bind looks
 * up eight child views by id. It either builds an instance holding all of them or throws naming
 * the first id it could not find, so a returned binding never carries a null field.
 */
package com.cyriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyriro.app.R;

public final class ViewTodayHomeworkCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView btnTodayCorrect;
    @NonNull
    public final TextView btnTodayPending;
    @NonNull
    public final TextView todayCorrectText;
    @NonNull
    public final TextView todayEmpty;
    @NonNull
    public final LinearLayout todayHwCorrect;
    @NonNull
    public final LinearLayout todayHwPending;
    @NonNull
    public final TextView todayMore;
    @NonNull
    public final TextView todayPendingText;

    /**
     * Private, so it is only reached from bind after every lookup has succeeded.
     */
    private ViewTodayHomeworkCardBinding(@NonNull LinearLayout rootView, @NonNull TextView btnTodayCorrect,
            @NonNull TextView btnTodayPending, @NonNull TextView todayCorrectText, @NonNull TextView todayEmpty,
            @NonNull LinearLayout todayHwCorrect, @NonNull LinearLayout todayHwPending,
            @NonNull TextView todayMore, @NonNull TextView todayPendingText) {
        this.rootView = rootView;
        this.btnTodayCorrect = btnTodayCorrect;
        this.btnTodayPending = btnTodayPending;
        this.todayCorrectText = todayCorrectText;
        this.todayEmpty = todayEmpty;
        this.todayHwCorrect = todayHwCorrect;
        this.todayHwPending = todayHwPending;
        this.todayMore = todayMore;
        this.todayPendingText = todayPendingText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // This is the same view bind received, cast to LinearLayout there.
        return rootView;
    }

    public static ViewTodayHomeworkCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params from, so the root's
        // layout attributes from the layout file are not applied.
        return inflate(inflater, null, false);
    }

    public static ViewTodayHomeworkCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is never attached by the inflater. It is added below instead, while parent
        // still supplies layout params. If attachToParent is true, parent must be non-null or
        // addView fails with a NullPointerException.
        View root = inflater.inflate(R.layout.view_today_homework_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewTodayHomeworkCardBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id it
        // searched for, so the code after the block reports exactly that view. For example, if
        // today_empty is absent, the first three lookups succeed, id is set to R.id.today_empty,
        // the break runs, and the message names today_empty.
        missingId: {
            id = R.id.btn_today_correct;
            TextView btnTodayCorrect = ViewBindings.findChildViewById(rootView, id);
            if (btnTodayCorrect == null) {
                break missingId;
            }

            id = R.id.btn_today_pending;
            TextView btnTodayPending = ViewBindings.findChildViewById(rootView, id);
            if (btnTodayPending == null) {
                break missingId;
            }

            id = R.id.today_correct_text;
            TextView todayCorrectText = ViewBindings.findChildViewById(rootView, id);
            if (todayCorrectText == null) {
                break missingId;
            }

            id = R.id.today_empty;
            TextView todayEmpty = ViewBindings.findChildViewById(rootView, id);
            if (todayEmpty == null) {
                break missingId;
            }

            id = R.id.today_hw_correct;
            LinearLayout todayHwCorrect = ViewBindings.findChildViewById(rootView, id);
            if (todayHwCorrect == null) {
                break missingId;
            }

            id = R.id.today_hw_pending;
            LinearLayout todayHwPending = ViewBindings.findChildViewById(rootView, id);
            if (todayHwPending == null) {
                break missingId;
            }

            id = R.id.today_more;
            TextView todayMore = ViewBindings.findChildViewById(rootView, id);
            if (todayMore == null) {
                break missingId;
            }

            id = R.id.today_pending_text;
            TextView todayPendingText = ViewBindings.findChildViewById(rootView, id);
            if (todayPendingText == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; any other root type throws
            // ClassCastException here even when all eight children were found.
            return new ViewTodayHomeworkCardBinding((LinearLayout) rootView, btnTodayCorrect,
                    btnTodayPending, todayCorrectText, todayEmpty, todayHwCorrect, todayHwPending,
                    todayMore, todayPendingText);
        }
        // Turns the numeric id into its full resource name so the exception message identifies the
        // missing view readably.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
