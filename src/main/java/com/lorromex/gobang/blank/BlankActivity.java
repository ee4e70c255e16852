/*
 * Shows a single layout on creation and otherwise holds standalone helpers that keep no fields and
 * never call one another. The clock methods read System.currentTimeMillis and print one of three
 * messages. The failure methods throw a checked Exception and rethrow it wrapped in a
 * RuntimeException, so callers get an unchecked exception whose cause has the message Failed. The
 * date methods each return a new Date of the current moment, the static printers write Hello and
 * ignore their argument array, and the loop methods run ten empty iterations.
 */
package com.lorromex.gobang.blank;

import android.app.Activity;
import android.os.Bundle;

import com.lorromex.gobang.R;

import java.util.Date;

/**
 * 空的Activity
 */
public class BlankActivity extends Activity {
    /**
     * Android calls this when the activity is created; savedInstanceState is null on a first
     * launch and is only handed on to the superclass here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call has to come first, because Activity throws SuperNotCalledException
        // if onCreate returns without it.
        super.onCreate(savedInstanceState);
        // The inflated layout becomes the whole screen content, and no view in it is looked up or
        // changed afterwards.
        setContentView(R.layout.gobang_m_com_lorromex_gobang_aekjtk10_activity_zylsec2);
    }

    /**
     * Prints exactly one of three messages and returns nothing, so its outcome shows only on
     * standard output.
     */
    void checkClockOrder() {
        long beginTime = System.currentTimeMillis();
        // Each test takes a fresh clock reading, so beginTime is compared with two different later
        // values. currentTimeMillis follows the wall clock and can step back if the system time is
        // changed.
        if (System.currentTimeMillis() < beginTime) {
            // Reached only if the wall clock moved backwards between the first two reads, for
            // example after a manual time change.
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beginTime) {
            System.out.println("Time stood still!");
        }
        else
        {
            // Also reached when the second read equals beginTime but the third is later, such as
            // reads of 1000, 1000 and 1001, because the equality test takes its own fresh read.
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Date is mutable, so handing out a new instance on each call lets a caller change it without
     * affecting any other caller.
     */
    Date fetchCurrentDate() {
        return new Date();
    }

    /**
     * The catch always runs because the try block does nothing but throw, so this method never
     * returns normally; wrapping the checked Exception means no throws clause is needed.
     */
    void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Passing e as the cause keeps its stack trace, so a logged trace ends with Caused by:
            // java.lang.Exception: Failed.
            throw new RuntimeException(e);
        }
    }

    void raiseWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void escalateFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date makeDateStamp() {
        return new Date();
    }

    /**
     * Same three-way check and messages as checkClockOrder, so a change to the messages has to be
     * made in every copy to keep the output uniform.
     */
    void compareClockNow() {
        long beginTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < beginTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beginTime) {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Has the shape of a main method but never reads args, so null, empty or filled arrays all
     * give the same single Hello line.
     */
    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Always ends by throwing, so no statement after a call to it in the same block runs unless
     * the caller catches RuntimeException.
     */
    void propagateFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void greetWorld(String[] args) {
        System.out.println("Hello");
    }

    void inspectClockSkew() {
        long beginTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < beginTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beginTime) {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }

    void forwardFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void showHello(String[] args) {
        System.out.println("Hello");
    }

    void signalFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date newDateInstance() {
        return new Date();
    }

    /**
     * Each branch prints and falls out with no return value, so a caller cannot tell in code which
     * of the three cases happened.
     */
    void testClockDrift() {
        long beginTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < beginTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beginTime) {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date fetchDate() {
        return new Date();
    }

    void reportClockState() {
        long beginTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < beginTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beginTime) {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }

    void probeClockDelta() {
        long beginTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < beginTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beginTime) {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }

    void logClockStatus() {
        long beginTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < beginTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beginTime) {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }

    void examineClockFlow() {
        long beginTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < beginTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beginTime) {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The returned Date holds the system clock reading in milliseconds taken at construction, so
     * two calls a moment apart can hold different values.
     */
    Date obtainDate() {
        return new Date();
    }

    void traceClockTicks() {
        long beginTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < beginTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beginTime) {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }

    void scanClockShift() {
        long beginTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < beginTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beginTime) {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Static, so it can be called without an activity instance, and it prints the same Hello as
     * the other static printers.
     */
    public static void displayHello(String[] args) {
        System.out.println("Hello");
    }

    void relayFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date provideDate() {
        return new Date();
    }

    void watchClockSteps() {
        long beginTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < beginTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beginTime) {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date supplyDate() {
        return new Date();
    }

    /**
     * RuntimeException built from a cause takes cause.toString() as its message, so getMessage()
     * here returns java.lang.Exception: Failed.
     */
    void cascadeFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void announceHello(String[] args) {
        System.out.println("Hello");
    }

    void chainFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void bubbleFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void outputHello(String[] args) {
        System.out.println("Hello");
    }

    void sampleClockTime() {
        long beginTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < beginTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beginTime) {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }

    void rethrowChained() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date deriveDate() {
        return new Date();
    }

    /**
     * The reads are taken at millisecond resolution, so two reads within the same millisecond
     * compare equal and select the middle message.
     */
    void gaugeClockRate() {
        long beginTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < beginTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beginTime) {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }

    void raiseChained() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void readClockJitter() {
        long beginTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < beginTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beginTime) {
            System.out.println("Time stood still!");
        }
        else
        {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date produceDate() {
        return new Date();
    }

    void escalateChained() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void propagateChained() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes to System.out, which on Android normally goes to the log rather than to anything
     * shown on screen.
     */
    public static void broadcastHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The counter runs from 0 to 9 and is then discarded; the loop changes no state and returns
     * nothing.
     */
    void idleTenTimes() {
        for (int i = 0; i < 10; ++i)
        {
        }
    }

    void waitTenCycles() {
        for (int i = 0; i < 10; ++i)
        {
        }
    }

    void spinTenTimes() {
        for (int i = 0; i < 10; ++i)
        {
        }
    }

    void pauseTenTicks() {
        for (int i = 0; i < 10; ++i)
        {
        }
    }

    void countToTen() {
        for (int i = 0; i < 10; ++i)
        {
        }
    }

    /**
     * Its running time is not tied to any clock, so it gives no fixed delay; input cannot change
     * it because it takes none.
     */
    void burnTenCycles() {
        for (int i = 0; i < 10; ++i)
        {
        }
    }
}
