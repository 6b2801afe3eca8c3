/*
 * Declares the three text views of a comment row, for the comment text, its author and its
 * creation time, and the CommentList that the implementation binds into them through setComment.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.mobikul.deliveryboy.models.orders.CommentList;

public abstract class CommentItemBinding extends ViewDataBinding {
  public final android.widget.TextView commentText;

  public final android.widget.TextView commentedByText;

  public final android.widget.TextView createdAtText;

  /**
   * Holds the last value given to setComment. While it is null, the implementation binds null text
   * to all three views.
   */
  public CommentList mComment;

  public CommentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineMid, TextView commentText, TextView commentedByText,
      TextView createdAtText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentText = commentText;
    this.commentedByText = commentedByText;
    this.createdAtText = createdAtText;
  }

  public abstract void setComment(CommentList comment);
}
