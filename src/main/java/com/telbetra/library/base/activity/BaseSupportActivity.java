/*
 * Gives every activity built on it a lifecycle stream and helpers for root fragments kept in one
 * container. Each lifecycle callback pushes its event into a subject, and bindUntilEvent builds a
 * transformer that ends a subscription when the chosen event arrives. The fragment helpers add all
 * roots once, tagged by class name, then switch which one is visible by hiding its siblings.
 * findFragment reads the fragments back by that same tag.
 */
package com.telbetra.library.base.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.subjects.BehaviorSubject;

/**
 * Activity 的底层：生命周期事件（供 RxLifecycle 绑定订阅）与多个根 Fragment 的加载、切换
 */
public abstract class BaseSupportActivity extends AppCompatActivity {

    /**
     * A BehaviorSubject replays the latest event, so a subscription bound after onCreate still
     * sees the current lifecycle state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Example: bindUntilEvent(ActivityEvent.DESTROY) makes the source stop emitting once onDestroy
     * runs.
     */
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * 在 containerId 中一次加载多个根 Fragment，只显示 showPosition 处的那个
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, Fragment... fragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // The class name is the tag, which is how findFragment locates the fragment later. Two
            // roots of the same class would share a tag.
            transaction.add(containerId, fragments[i], fragments[i].getClass().getName());
            // Every fragment except showPosition is hidden. An out-of-range showPosition leaves
            // all of them hidden.
            if (i != showPosition) {
                transaction.hide(fragments[i]);
            }
        }
        // Commits synchronously, so the fragments can be found by tag as soon as this returns.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * 显示 showFragment，隐藏同一容器中其它已加载的 Fragment
     */
    public void showHideFragment(Fragment showFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // getId() of an added fragment is its container id, so only siblings in showFragment's
            // container are hidden.
            if (fragment != showFragment && fragment.getId() == showFragment.getId()) {
                transaction.hide(fragment);
            }
        }
        transaction.show(showFragment).commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findFragment(Class<T> fragmentClass) {
        // Returns null when no fragment carries this class's tag.
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creation events are sent after super, so observers see them only once the activity has
        // finished that step.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // Teardown events are sent before super, so subscriptions ending on PAUSE, STOP or DESTROY
        // stop before the activity tears down.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
