package com.ls.rxbase.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Subclasses supply the view through getLayoutView; initViews, initDatum and initListeners then
 * run in that order once it exists.
 */
public abstract class BaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";
    protected Activity activity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getLayoutView(inflater,  container,  savedInstanceState);
    }
    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view               The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(TAG, "onViewCreated: " );
        // The view exists here but is not yet attached to its parent, and saved view state has not
        // been restored.
        initViews();
        initDatum();
        initListeners();
    }

    protected  void initViews() {
        Log.e(TAG, "initViews: " );
    }

    protected  void initDatum() {
        Log.e(TAG, "initDatum: " );
    }

    protected void initListeners(){
    }


    protected abstract View getLayoutView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState);

    protected void startActivity(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }



    /**
     * Valid only between onCreateView and the view's destruction, because getView() is needed. The
     * unchecked cast fails with a ClassCastException at the caller's assignment if the view type
     * differs.
     */
    public final <T extends View> T findViewById(int id){
        return (T) this.getView().findViewById(id);
    }

    @Override
    public void onAttach(Context context) {
        // The cast requires the host context to be an Activity. The field is set before
        // super.onAttach runs.
        activity = (Activity) context;
        super.onAttach(context);
    }
}
