/*
 * Fills a comment row's three text views from a CommentList. setComment stores the model, sets
 * dirty bit 0x1 and requests a rebind. executeBindings later takes and clears the flags under the
 * lock, reads the author, text and creation time, and writes all three views together. The
 * constructor sets bit 0x2, so the views are bound once even before any comment is given.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gofastgo.android.R;

public class CommentItemBindingImpl extends CommentItemBinding  {

    /**
     * Only the guideline is found by id, at slot 4 of the five-entry array. mapBindings fills
     * slots 0 to 3 from the layout's tagged views, in the order the constructor casts them.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_mid, 4);
    }

    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public long mDirtyFlags = -1L;

    public CommentItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private CommentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the binding markers the layout put on these views once they
        // have been mapped.
        this.rootLayout.setTag(null);
        this.commentText.setTag(null);
        this.commentedByText.setTag(null);
        this.createdAtText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                // Bit 0x2 stands for the first bind. executeBindings tests mask 0x3, so the three
                // views are set on that pass too, to null text while no comment exists.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings; hasPendingBindings stays true until it has run.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setComment(com.lorvilia.mobikul.deliveryboy.models.orders.CommentList Comment) {
        this.mComment = Comment;
        synchronized(this) {
            // The dirty flags are changed only under this lock, and executeBindings swaps them out
            // under the same lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The comment is not an observable field, so only setComment triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags in one locked step means a setComment during this
            // pass sets fresh bits and requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String commentGetCommentedBy = null;
        java.lang.String commentGetComment = null;
        // The field is read once, so all three getters use the same comment object.
        com.lorvilia.mobikul.deliveryboy.models.orders.CommentList comment = mComment;
        java.lang.String commentGetCreatedAt = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // For a null comment the three strings stay null, and the views get null text.
                if (comment != null) {
                    // read comment.commentedBy
                    commentGetCommentedBy = comment.getCommentedBy();
                    // read comment.comment
                    commentGetComment = comment.getComment();
                    // read comment.createdAt
                    commentGetCreatedAt = comment.getCreatedAt();
                }
        }
        // All three views are written together whenever bit 0x1 or 0x2 was set, even if only one
        // of the values differs.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.commentText, commentGetComment);
            TextViewBindingAdapter.setText(this.commentedByText, commentGetCommentedBy);
            TextViewBindingAdapter.setText(this.createdAtText, commentGetCreatedAt);
        }
    }
}
