/*
 * Builds the selection list from the DAO's listMixedIn query by overriding createListObservable.
 * It sends the picked company back under the "express" extra with result code 162. Exiting only
 * finishes.
 */
package com.braberio.comdelivery.comom.biz;

import android.content.Intent;

import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.dao.ExpcomDao;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class SelectMixingExpressActivity extends BaseSelectExpcomActivity {

    @Override
    protected Observable<List<ExpcomBean>> createListObservable() {
        return Observable.create(new Observable.OnSubscribe<List<ExpcomBean>>() {
            @Override
            public void call(Subscriber<? super List<ExpcomBean>> subscriber) {
                // The query runs only when the observable is subscribed, not when it is created;
                // it emits one list and then completes.
                subscriber.onNext(ExpcomDao.getInstance().listMixedIn());
                subscriber.onCompleted();
            }
        });
    }

    @Override
    protected void onExpcomSelected(ExpcomBean expcomModel) {
        Intent intent = new Intent();
        intent.putExtra("express", expcomModel);
        setResult(162, intent);

        finish();
    }

    @Override
    protected void exitActivity() {
        finish();
    }
}
