// Stands in for android.databinding.ViewDataBinding of the data binding library 3.1 (not served).
package android.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class ViewDataBinding extends BaseObservable {
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());

    private final View mRoot;
    private final FieldListener[] mLocalFieldObservers;
    /**
     * The library's runnable first checks whether the root is attached to a window and, if not,
     * waits for attachment; this one rebinds even while the root is detached.
     */
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;

    /**
     * The bindingComponent argument is ignored here, while the library keeps it for the binding.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mLocalFieldObservers = new FieldListener[localFieldCount];
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** Kept for the subclasses; rebinds are not held back for the owner's state. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    /** Marks the root as bound, so mapBindings of an enclosing layout leaves it alone. */
    protected void setRootTag(View view) {
        // Uses the view's plain tag, replacing any string tag on it, where the library on API 14
        // and later stores the binding under its own tag id.
        view.setTag(this);
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    /** Runs the pending bindings on the main thread soon; an included binding asks its container. */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // Always posts to a handler on the main looper, whereas the library on newer API levels
        // waits for the next frame through Choreographer.
        sUiHandler.post(mRebindRunnable);
    }

    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /** Listens to observable as local field localFieldId; returns true when the target changed. */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        FieldListener listener = mLocalFieldObservers[localFieldId];
        if (listener != null) {
            if (listener.mTarget == observable) {
                return false;
            }
            listener.mTarget.removeOnPropertyChangedCallback(listener);
            mLocalFieldObservers[localFieldId] = null;
        }
        if (observable == null) {
            return listener != null;
        }
        listener = new FieldListener(this, localFieldId, observable);
        mLocalFieldObservers[localFieldId] = listener;
        observable.addOnPropertyChangedCallback(listener);
        return true;
    }

    protected static int getColorFromResource(View view, int resourceId) {
        // Context.getColor exists only from API 23; the library falls back to the resources on
        // older levels.
        return view.getContext().getColor(resourceId);
    }

    protected static Drawable getDrawableFromResource(View view, int resourceId) {
        // Context.getDrawable exists only from API 21; the library falls back to the resources on
        // older levels.
        return view.getContext().getDrawable(resourceId);
    }

    protected static <T> T getFromArray(T[] arr, int index) {
        return arr == null || index < 0 || index >= arr.length ? null : arr[index];
    }

    protected static int getFromArray(int[] arr, int index) {
        return arr == null || index < 0 || index >= arr.length ? 0 : arr[index];
    }

    /** Collects the views of a layout: root (tag layout/x_0), binding_N tags, ids and includes. */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
                                    IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        Object objTag = view.getTag();
        if (objTag instanceof ViewDataBinding) {
            return;
        }
        String tag = objTag instanceof String ? (String) objTag : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int underscore = tag.lastIndexOf('_');
            if (underscore > 0 && underscore + 1 < tag.length() && TextUtils.isDigitsOnly(tag.substring(underscore + 1))) {
                index = Integer.parseInt(tag.substring(underscore + 1));
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            index = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
        }
        if (index >= 0) {
            if (bindings[index] == null) {
                bindings[index] = view;
            }
        } else if (viewsWithIds != null && view.getId() > 0) {
            int idIndex = viewsWithIds.get(view.getId(), -1);
            if (idIndex >= 0 && bindings[idIndex] == null) {
                bindings[idIndex] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] includedLayouts = includes != null && index >= 0 ? includes.layouts[index] : null;
        int minInclude = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // An include is bound only to the single child whose tag matches; unlike the library,
            // this stub does not gather several consecutive children from an included merge
            // layout.
            int includeIndex = includedLayouts == null ? -1 : findInclude(child.getTag(), includedLayouts, minInclude);
            if (includeIndex >= 0) {
                minInclude = includeIndex + 1;
                bindings[includes.indexes[index][includeIndex]] =
                        DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[index][includeIndex]);
            } else {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** Index in layouts of the layout whose root carries tag (layout/name_0), or -1. */
    private static int findInclude(Object tag, String[] layouts, int minInclude) {
        if (!(tag instanceof String)) {
            return -1;
        }
        String s = (String) tag;
        int slash = s.indexOf('/');
        if (!s.startsWith("layout") || !s.endsWith("_0") || slash < 0) {
            return -1;
        }
        String name = s.substring(slash + 1, s.length() - 2);
        for (int i = minInclude; i < layouts.length; i++) {
            if (name.equals(layouts[i])) {
                return i;
            }
        }
        return -1;
    }

    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    /** Holds its binding weakly, so an observable that outlives the views does not keep them. */
    private static class FieldListener extends Observable.OnPropertyChangedCallback {
        final WeakReference<ViewDataBinding> mBinding;
        final int mLocalFieldId;
        final Observable mTarget;

        FieldListener(ViewDataBinding binding, int localFieldId, Observable target) {
            mBinding = new WeakReference<>(binding);
            mLocalFieldId = localFieldId;
            mTarget = target;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding binding = mBinding.get();
            if (binding == null) {
                mTarget.removeOnPropertyChangedCallback(this);
            } else if (sender == mTarget && binding.onFieldChange(mLocalFieldId, sender, propertyId)) {
                binding.requestRebind();
            }
        }
    }
}
