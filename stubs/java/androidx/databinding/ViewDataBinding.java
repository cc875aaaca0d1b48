/*
 * Stand-in for data binding's runtime base class, which no registry serves as a plain jar:
 * a binding holds its root view and takes variables by id.
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract boolean setVariable(int variableId, Object value);
}
