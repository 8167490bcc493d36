/*
 * Holds one day's dashboard figures, built once and then only read. Six counts come through the
 * constructor; the other five are set afterwards through setters and stay 0 if their setter is
 * never called. No setter exists for the six constructor values.
 */
package com.braberio.comdelivery.sign.helper.bean;

public class DispatchCounts {

    private long accurateCount;
    private long branchCount;
    private long changeDispatchCount;
    private long collectCount;
    private long dispatchTotal = 0;
    private long goBackCount = 0;
    private long interceptorCount;
    private long receiverPayCount;
    private long signCount = 0;
    private long unsignCount = 0;
    private long unuploadSignCount = 0;

    /**
     * Argument order differs from field order: goBackCount comes third, before unsignCount. All
     * six are longs, so a swapped pair still compiles; callers must follow this order, as
     * buildCounts does.
     */
    public DispatchCounts(long dispatchTotal, long signCount, long goBackCount, long unsignCount, long unuploadSignCount, long branchCount) {
        this.dispatchTotal = dispatchTotal;
        this.signCount = signCount;
        this.goBackCount = goBackCount;
        this.unsignCount = unsignCount;
        this.unuploadSignCount = unuploadSignCount;
        this.branchCount = branchCount;
    }

    /**
     * Returns 0 unless setAccurateCount was called; the same holds for the change-dispatch,
     * collect, interceptor and receiver-pay getters.
     */
    public long getAccurateCount() {
        return accurateCount;
    }

    public long getBranchCount() {
        return branchCount;
    }

    public long getChangeDispatchCount() {
        return changeDispatchCount;
    }

    public long getCollectCount() {
        return collectCount;
    }

    public long getGoBackCount() {
        return goBackCount;
    }

    public long getInterceptorCount() {
        return interceptorCount;
    }

    public long getReceiverPayCount() {
        return receiverPayCount;
    }

    public long getSignCount() {
        return signCount;
    }


    public long getDispatchTotal() {
        return dispatchTotal;
    }

    public long getUnsignCount() {
        return unsignCount;
    }

    public long getUnuploadSignCount() {
        return unuploadSignCount;
    }

    public void setAccurateCount(long accurateCount) {
        this.accurateCount = accurateCount;
    }

    public void setChangeDispatchCount(long changeDispatchCount) {
        this.changeDispatchCount = changeDispatchCount;
    }

    public void setCollectCount(long collectCount) {
        this.collectCount = collectCount;
    }

    public void setInterceptorCount(long interceptorCount) {
        this.interceptorCount = interceptorCount;
    }

    public void setReceiverPayCount(long receiverPayCount) {
        this.receiverPayCount = receiverPayCount;
    }
}
