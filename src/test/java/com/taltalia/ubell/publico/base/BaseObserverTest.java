/*
 * Runs BaseObserver against a BasePresenter whose view appends each loading call and each shown
 * message to calls, in order. The observables are synchronous, so the whole subscription has run
 * by the time subscribe returns and calls can be checked right away.
 */
package com.taltalia.ubell.publico.base;

import static org.junit.Assert.assertEquals;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.ubell.publico.App;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * The model is null because only the view side of the presenter is exercised.
     */
    private final BasePresenter<IModel, IView> presenter = new BasePresenter<>(null, new IView() {
        public void showLoading() {
            calls.add("show");
        }

        public void hideLoading() {
            calls.add("hide");
        }

        public void showMessage(int resId) {
            calls.add(App.getContext().getString(resId));
        }

        public void showMessage(String message) {
            calls.add(message);
        }
    });
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Test
    public void anExtErrorShowsItsTextAndOtherErrorsTheConnectFailText() {
        // Result 100152005 maps through ErrorCodes to the offline text, and the error's message
        // and code are appended in brackets: busy and 7 give (busy,7).
        Observable.error(new EmitterUtils.ExtError("7", "busy", 100152005)).subscribe(new BaseObserver<Object>(disposables, presenter, true) {
        });
        assertEquals(Arrays.asList("show", "hide", "The device is offline(busy,7)"), calls);
        calls.clear();
        // The two-argument observer shows no loading, so an error without a known code yields only
        // hide and the generic connect-fail text.
        Observable.error(new IOException()).subscribe(new BaseObserver<Object>(disposables, presenter) {
        });
        assertEquals(Arrays.asList("hide", "Connection failed"), calls);
    }

    @Test
    public void loadingFollowsTheFlagsWhileTheViewIsAttached() {
        // Show is true and hide false, so a success shows loading without hiding it, and the
        // subscription is kept in disposables.
        Observable.just(1).subscribe(new BaseObserver<Integer>(disposables, presenter, true, false) {
        });
        assertEquals(Arrays.asList("show"), calls);
        assertEquals(1, disposables.size());
        // Once the presenter is destroyed its view is detached, so the later error adds nothing to
        // calls.
        presenter.onDestroy();
        Observable.error(new IOException()).subscribe(new BaseObserver<Object>(disposables, presenter, true) {
        });
        assertEquals(Arrays.asList("show"), calls);
    }
}
