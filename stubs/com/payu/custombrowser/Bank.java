package com.payu.custombrowser;

import java.util.UUID;

/**
 * Stand-in for PayU's billing: no payment can be made here, so every payment answers unpaid, with
 * the transaction id it was given.
 */
public class Bank {
    public interface Callback {
        void onPaymentResult(boolean paid, String transactionId);
    }

    public final String transactionId = UUID.randomUUID().toString();
    public final int mode;
    public final String amount;
    private final Callback callback;

    public Bank(int mode, String amount, Callback callback) {
        this.mode = mode;
        this.amount = amount;
        this.callback = callback;
    }

    public static void V(Bank bank) {
        bank.callback.onPaymentResult(false, bank.transactionId);
    }
}
