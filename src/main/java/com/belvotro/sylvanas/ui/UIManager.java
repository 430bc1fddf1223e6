/*
 * Wraps Android activity launches and support-library fragment transactions behind one shared,
 * stateless instance. Activity helpers build an explicit Intent for the target class and copy in
 * any non-null Bundle. They then start it, optionally for a result, and may apply a transition
 * override or finish the caller. Fragment helpers each open one FragmentTransaction on the
 * activity's support FragmentManager, queue hide, add, show, remove or replace steps, and commit
 * with commitAllowingStateLoss. That commit still succeeds after the activity has saved its state,
 * but the change can be lost on restore. Most fragment helpers do nothing when the activity is
 * null.
 */
package com.belvotro.sylvanas.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belvotro.dwarf.utils.log.P;
import com.ralviria.main.base.BaseFragment;

import java.util.List;
import java.util.Stack;

public final class UIManager {
    /**
     * Holder idiom: the instance is built when the holder class is first initialized, which
     * getInstance triggers, and class initialization makes that creation thread-safe.
     */
    public static class InstanceHolder {
        public static UIManager instance = new UIManager();

        private InstanceHolder() {
        }
    }

    public static UIManager getInstance() {
        return InstanceHolder.instance;
    }

    public void activityJump(Context context, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    public void activityJump(Context context, Class<?> cls, Bundle bundle) {

        Intent intent = new Intent();
        // A null bundle just leaves the intent without extras; the same rule holds in every
        // overload below.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    public void activityJumpForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {

        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(activity, cls);
        activity.startActivityForResult(intent, requestCode);
    }

    public void activityJumpForResult(Fragment fragment, Class<?> cls, Bundle bundle,
                                      int requestCode) {

        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The host activity supplies the package context, so the fragment must be attached. The
        // launch itself goes through the fragment so that the result is delivered to the
        // fragment's onActivityResult.
        intent.setClass(fragment.getActivity(), cls);
        fragment.startActivityForResult(intent, requestCode);
    }

    public void activityJumpWithoutAnim(Activity activity, Class<?> cls,
                                        boolean finishExistedActivity, Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(activity, cls);
        activity.startActivity(intent);

        // The transition is zeroed only when the caller is finished. overridePendingTransition(0,
        // 0) right after finish() drops that exit animation; with a false flag, the platform's
        // default launch transition still plays.
        if (finishExistedActivity) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    public void activityJump(Activity activity, Class<?> cls,
                             int startEnterAnim, int startExitAnim) {
        activityJump(activity, cls, false, null, startEnterAnim, startExitAnim);
    }

    /**
     * Passes 0, 0, which the full overload reads as keeping the default transition.
     */
    public void activityJump(Activity activity, Class<?> cls, Bundle bundle) {
        activityJump(activity, cls, false, bundle, 0, 0);
    }

    public void activityJump(Activity activity, Class<?> cls,
                             boolean finishExistedActivity, Bundle bundle,
                             int startEnterAnim, int startExitAnim) {

        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(activity, cls);
        activity.startActivity(intent);

        // Both ids must be non-zero; for example, (anim, 0) skips the override entirely rather
        // than animating one side. The override comes right after startActivity so it applies to
        // this launch.
        if (startEnterAnim != 0 && startExitAnim != 0) {
            activity.overridePendingTransition(startEnterAnim, startExitAnim);
        }

        // Finishing after the start takes the caller off the back stack, so Back from the new
        // activity does not return to it.
        if (finishExistedActivity)
            activity.finish();
    }

    public void activityJumpForResult(Context context, Intent intent, int requestCode) {
        // Only an Activity can launch for a result; any other Context is ignored and nothing
        // starts.
        if (context instanceof Activity) {
            activityJumpForResult((Activity) context, intent, requestCode);
        }
    }

    public void activityJumpForResult(Activity activity, Intent intent, int requestCode) {
        try {
            // A failed launch, such as no activity matching the intent, is caught and passed to
            // P.e, so the caller gets no exception.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            P.e(e, "No activity found");
        }
    }

    public void activityJumpForResult(Activity activity, Class<?> cls, Bundle bundle,
                                      int startEnterAnim, int startExitAnim, int requestCode) {

        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(activity, cls);
        activity.startActivityForResult(intent, requestCode);

        // Same order as the animated activityJump, but it never finishes the caller.
        if (startEnterAnim != 0 && startExitAnim != 0) {
            activity.overridePendingTransition(startEnterAnim, startExitAnim);
        }
    }

    public void addFragment(FragmentActivity activity, int id, BaseFragment fragment) {
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Nothing is hidden, so an existing fragment in container id stays where it is.
            ft.add(id, fragment);
            ft.commitAllowingStateLoss();
        }
    }

    public void addFragment(FragmentActivity activity, int id,
                            BaseFragment prevFragment, BaseFragment curFragment) {
        addFragment(activity, id, prevFragment, curFragment, 0, 0);
    }

    public void addFragment(FragmentActivity activity, int id,
                            BaseFragment prevFragment, BaseFragment curFragment,
                            int enter, int exit) {

        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // 0, 0, as passed by the four-argument overload, means no custom animation. The
            // animations are set before the hide and add so that they apply to both.
            ft.setCustomAnimations(enter, exit);
            if (prevFragment != null) {
                // Hidden, not removed, so prevFragment keeps its state and can be shown again
                // through switchFragment or the five-argument removeFragment.
                ft.hide(prevFragment);
            }
            ft.add(id, curFragment);

            ft.commitAllowingStateLoss();
        }
    }

    public void hideFragmentWithTag(FragmentActivity activity, String tag) {
        // activity must be non-null here; an unknown tag leaves the screen unchanged.
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.hide(fragment);
            ft.commitAllowingStateLoss();
        }
    }

    public void switchFragment(FragmentActivity activity, int id,
                               BaseFragment fragmentToHide, BaseFragment fragmentToShow, String tag) {

        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (fragmentToHide != null) {
                ft.hide(fragmentToHide);
            }
            if (fragmentToShow != null) {
                // Adds fragmentToShow under tag only on its first use; later calls just show it,
                // so the tag from the first add stays. The isAdded check avoids adding the same
                // instance twice, which FragmentManager rejects.
                if (!fragmentToShow.isAdded()) {
                    ft.add(id, fragmentToShow, tag);
                }
                ft.show(fragmentToShow);
            }

            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Same swap as above with custom animations set first and no tag, so fragments added here
     * cannot be found by hideFragmentWithTag.
     */
    public void switchFragment(FragmentActivity activity, int id,
                               BaseFragment prevFragment, BaseFragment curFragment,
                               int enter, int exit) {

        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(enter, exit);
            if (prevFragment != null) {
                ft.hide(prevFragment);
            }

            if (curFragment != null) {
                if (!curFragment.isAdded()) {
                    ft.add(id, curFragment);
                }
                ft.show(curFragment);
            }

            ft.commitAllowingStateLoss();
        }
    }

    public void removeAllFragment(FragmentActivity activity, int id, List<Stack<BaseFragment>> list) {
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Removals from every stack are queued into one transaction, so all the fragments go
            // in a single commit.
            for (Stack<BaseFragment> stack : list) {
                for (BaseFragment fragment : stack) {
                    // Only fragments that are currently added get queued, so a stack may hold
                    // fragments that were never added or were already removed.
                    if (fragment.isAdded()) {
                        ft.remove(fragment);
                    }
                }
            }
            ft.commitAllowingStateLoss();
        }
    }

    public void removeFragmentByStack(FragmentActivity activity, int id, Stack<BaseFragment> stack) {
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            for (BaseFragment fragment : stack) {
                if (fragment.isAdded()) {
                    ft.remove(fragment);
                }
            }
            ft.commitAllowingStateLoss();
        }
    }

    public void removeFragment(FragmentActivity activity, BaseFragment fragment) {
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            // Unlike the five-argument overload, there is no null or isAdded check here.
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 移除fragment
     *
     * @param activity  activity
     * @param fragment  需要移除的fragment
     * @param enter     动画
     * @param exit      动画
     */
    public void removeFragment(FragmentActivity activity, BaseFragment fragment,
                               int enter, int exit) {
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The exit animation plays on the fragment being removed.
            ft.setCustomAnimations(enter, exit);
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 移除并显示fragment
     *
     * @param activity          activity
     * @param removeFragment    需要移除的fragment
     * @param showFragment      需要显示的fragment
     * @param enter             动画
     * @param exit              动画
     */
    public void removeFragment(FragmentActivity activity, BaseFragment removeFragment,
                               BaseFragment showFragment, int enter, int exit) {
        // Removes the top fragment and shows the one hidden beneath it in one animated
        // transaction. Either step is skipped when its fragment is null or not added, so
        // showFragment must still be added, for example hidden earlier by addFragment, in order to
        // reappear.
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(enter, exit);
            if (removeFragment != null && removeFragment.isAdded()) {
                ft.remove(removeFragment);
            }
            if(showFragment != null && showFragment.isAdded()) {
                ft.show(showFragment);
            }
            ft.commitAllowingStateLoss();
        }
    }

    public void replaceFragment(FragmentActivity activity, int id, BaseFragment fragment) {
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // replace takes out every fragment in container id, including ones hidden by
            // addFragment or switchFragment, before adding this one. It uses the fade transition
            // instead of animation resources.
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.replace(id, fragment);
            ft.commitAllowingStateLoss();
        }
    }
}
