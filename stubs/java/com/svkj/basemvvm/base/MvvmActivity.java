/*
 * Stand-in for the basemvvm library's MvvmActivity, which no registry serves: it sets the
 * layout from getLayoutId, binds it through the binding class's static bind(View), takes the
 * view model from getViewModel, hands it to the binding under getBindingVariable, then calls
 * initView and initData.
 */
package com.svkj.basemvvm.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;

public abstract class MvvmActivity<V extends ViewDataBinding, VM extends ViewModel> extends FragmentActivity {
    protected V mViewDataBinding;
    protected VM mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        mViewDataBinding = bind(root);
        mViewModel = getViewModel();
        mViewDataBinding.setVariable(getBindingVariable(), mViewModel);
        initView();
        initData();
    }

    @SuppressWarnings("unchecked")
    private V bind(View root) {
        Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            return (V) type.getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected <T extends ViewModel> T provideViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }

    public Context getContext() {
        return this;
    }

    public abstract int getBindingVariable();

    public abstract int getLayoutId();

    public abstract VM getViewModel();

    public abstract void initView();

    public abstract void initData();

    public abstract boolean enableToolbar();
}
