/*
 * Gives chat code typed access to seventeen views under a LinearLayout root: LinearLayouts, a
 * HorizontalScrollView, a ScrollView, an EditText and many TextViews. The inflate overloads
 * produce the view tree and pass its root to bind. bind resolves each child by id in declaration
 * order and throws on the first one missing, so every public field of a returned binding is
 * non-null. Unlike the profile, camera and home bindings, no public field here repeats the root
 * itself.
 */
package com.cyriro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyriro.app.R;

public final class FragmentChatBinding implements ViewBinding {
  /**
   * No public field aliases this view, so code that needs the root as a LinearLayout goes through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout attachPreviewRow;

  @NonNull
  public final HorizontalScrollView attachScroll;

  @NonNull
  public final TextView btnAttach;

  @NonNull
  public final TextView btnContext;

  @NonNull
  public final TextView btnHistory;

  @NonNull
  public final TextView btnNew;

  @NonNull
  public final TextView btnSend;

  /**
   * The only editable view in this binding; the layout must declare an EditText or a subclass
   * under chat_input, or bind throws ClassCastException.
   */
  @NonNull
  public final EditText chatInput;

  @NonNull
  public final TextView depthSelector;

  @NonNull
  public final TextView kbSelector;

  @NonNull
  public final TextView linkStatus;

  @NonNull
  public final TextView modelSelector;

  @NonNull
  public final LinearLayout msgList;

  @NonNull
  public final ScrollView msgScroll;

  @NonNull
  public final TextView profileSelector;

  @NonNull
  public final TextView skillSelector;

  @NonNull
  public final LinearLayout teacherList;

  /**
   * Private, so bind is the only way an instance is created, and it passes in only views it has
   * already checked for null.
   */
  private FragmentChatBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attachPreviewRow, @NonNull HorizontalScrollView attachScroll,
      @NonNull TextView btnAttach, @NonNull TextView btnContext, @NonNull TextView btnHistory,
      @NonNull TextView btnNew, @NonNull TextView btnSend, @NonNull EditText chatInput,
      @NonNull TextView depthSelector, @NonNull TextView kbSelector, @NonNull TextView linkStatus,
      @NonNull TextView modelSelector, @NonNull LinearLayout msgList, @NonNull ScrollView msgScroll,
      @NonNull TextView profileSelector, @NonNull TextView skillSelector,
      @NonNull LinearLayout teacherList) {
    this.rootView = rootView;
    this.attachPreviewRow = attachPreviewRow;
    this.attachScroll = attachScroll;
    this.btnAttach = btnAttach;
    this.btnContext = btnContext;
    this.btnHistory = btnHistory;
    this.btnNew = btnNew;
    this.btnSend = btnSend;
    this.chatInput = chatInput;
    this.depthSelector = depthSelector;
    this.kbSelector = kbSelector;
    this.linkStatus = linkStatus;
    this.modelSelector = modelSelector;
    this.msgList = msgList;
    this.msgScroll = msgScroll;
    this.profileSelector = profileSelector;
    this.skillSelector = skillSelector;
    this.teacherList = teacherList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root's layout_ attributes, so the caller must set
   * layout parameters if it adds the root somewhere later.
   */
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    // When true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind a tree inflated elsewhere, as long as its root is a LinearLayout and all seventeen
   * ids exist with matching view classes. A class mismatch throws ClassCastException at the
   * assignment.
   */
  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every break leaves id at the lookup that failed; for example, if chat_input is absent, the
    // first seven lookups succeed, id stays R.id.chat_input, and the message names chat_input.
    missingId: {
      id = R.id.attach_preview_row;
      LinearLayout attachPreviewRow = ViewBindings.findChildViewById(rootView, id);
      if (attachPreviewRow == null) {
        break missingId;
      }

      id = R.id.attach_scroll;
      HorizontalScrollView attachScroll = ViewBindings.findChildViewById(rootView, id);
      if (attachScroll == null) {
        break missingId;
      }

      id = R.id.btn_attach;
      TextView btnAttach = ViewBindings.findChildViewById(rootView, id);
      if (btnAttach == null) {
        break missingId;
      }

      id = R.id.btn_context;
      TextView btnContext = ViewBindings.findChildViewById(rootView, id);
      if (btnContext == null) {
        break missingId;
      }

      id = R.id.btn_history;
      TextView btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btn_new;
      TextView btnNew = ViewBindings.findChildViewById(rootView, id);
      if (btnNew == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.chat_input;
      EditText chatInput = ViewBindings.findChildViewById(rootView, id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.depth_selector;
      TextView depthSelector = ViewBindings.findChildViewById(rootView, id);
      if (depthSelector == null) {
        break missingId;
      }

      id = R.id.kb_selector;
      TextView kbSelector = ViewBindings.findChildViewById(rootView, id);
      if (kbSelector == null) {
        break missingId;
      }

      id = R.id.link_status;
      TextView linkStatus = ViewBindings.findChildViewById(rootView, id);
      if (linkStatus == null) {
        break missingId;
      }

      id = R.id.model_selector;
      TextView modelSelector = ViewBindings.findChildViewById(rootView, id);
      if (modelSelector == null) {
        break missingId;
      }

      id = R.id.msg_list;
      LinearLayout msgList = ViewBindings.findChildViewById(rootView, id);
      if (msgList == null) {
        break missingId;
      }

      id = R.id.msg_scroll;
      ScrollView msgScroll = ViewBindings.findChildViewById(rootView, id);
      if (msgScroll == null) {
        break missingId;
      }

      id = R.id.profile_selector;
      TextView profileSelector = ViewBindings.findChildViewById(rootView, id);
      if (profileSelector == null) {
        break missingId;
      }

      id = R.id.skill_selector;
      TextView skillSelector = ViewBindings.findChildViewById(rootView, id);
      if (skillSelector == null) {
        break missingId;
      }

      id = R.id.teacher_list;
      LinearLayout teacherList = ViewBindings.findChildViewById(rootView, id);
      if (teacherList == null) {
        break missingId;
      }

      // The root is cast only after all seventeen lookups pass, so a root that is not a
      // LinearLayout is reported as a ClassCastException only when every child exists.
      return new FragmentChatBinding((LinearLayout) rootView, attachPreviewRow, attachScroll,
          btnAttach, btnContext, btnHistory, btnNew, btnSend, chatInput, depthSelector, kbSelector,
          linkStatus, modelSelector, msgList, msgScroll, profileSelector, skillSelector,
          teacherList);
    }
    // getResourceName expands the int id into its package:type/entry form for the message; the
    // NullPointerException reports a layout that lacks a required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
