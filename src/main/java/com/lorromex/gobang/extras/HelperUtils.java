/*
 * Groups stateless helpers that keep no fields and never call one another. The clock methods read
 * System.currentTimeMillis and print one of three messages, while the fault methods throw a
 * checked Exception and rethrow it inside a RuntimeException whose cause carries the message
 * Failed. The stamp methods each return a new Date of the current moment, the static printers
 * write Hello and ignore their arguments, and the loop methods count ten times with an empty body.
 */
package com.lorromex.gobang.extras;

import java.util.Date;

/**
 * 工具类1
 */
public class HelperUtils {

    /**
     * Prints one of three messages and returns nothing, so its outcome can only be seen on
     * standard output.
     */
    void checkTickOrder() {
        long beginTime = System.currentTimeMillis();
        // Each test takes a new clock reading, so beginTime is compared with two different later
        // values; the wall clock can step back when the system time changes.
        if (System.currentTimeMillis() < beginTime) {
            // Reached only when the second read is below beginTime, which needs the system clock
            // to be set back between the two reads.
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beginTime) {
            System.out.println("Time stood still!");
        }
        else
        {
            // Also reached for reads of 1000, 1000 and 1001, since the equality test takes its own
            // read after the less-than test already failed.
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The try block only throws, so the catch always runs and the method can only end by throwing
     * a RuntimeException.
     */
    void throwWrappedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Keeping e as the cause preserves its stack trace and its Failed message for whoever
            // logs or inspects getCause().
            throw new RuntimeException(e);
        }
    }

    void compareTickNow() {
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
     * A fresh mutable Date per call, so a caller changing it with setTime affects no other caller.
     */
    Date fetchStamp() {
        return new Date();
    }

    /**
     * Static and independent of any instance; the args array is never read, so null is accepted.
     */
    public static void greetUser(String[] args) {
        System.out.println("Hello");
    }

    void inspectTickSkew() {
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

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Callers do not have to declare or catch anything, yet any call to it still ends with an
     * exception.
     */
    void raiseFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void escalateFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void propagateFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void testTickDrift() {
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
     * Each call creates a separate Date, so two stamps taken in the same millisecond are equal but
     * are still different objects.
     */
    Date makeStamp() {
        return new Date();
    }

    Date stampOnce() {
        return new Date();
    }

    void forwardFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void signalFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same three-way check as checkTickOrder, so a change in wording has to be copied to each
     * clock method to keep their output alike.
     */
    void probeTickDelta() {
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

    Date readStamp() {
        return new Date();
    }

    Date obtainStamp() {
        return new Date();
    }

    Date provideStamp() {
        return new Date();
    }

    /**
     * The thrown RuntimeException's getMessage() returns java.lang.Exception: Failed, because the
     * cause-only constructor uses cause.toString() as its message.
     */
    void relayFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date supplyStamp() {
        return new Date();
    }

    void reportTickState() {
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

    void cascadeFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date pickStamp() {
        return new Date();
    }

    Date takeStamp() {
        return new Date();
    }

    void chainFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Prints Hello, not World, and ignores args, matching the other static printers.
     */
    public static void displayWorld(String[] args) {
        System.out.println("Hello");
    }

    void bubbleFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void displayHello(String[] args) {
        System.out.println("Hello");
    }

    void rethrowChainedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads within the same millisecond compare equal, so a quick run can print the middle message
     * even on a clock that is working correctly.
     */
    void logTickStatus() {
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

    void examineTickFlow() {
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

    public static void announceHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The returned value reflects the clock at construction and does not advance afterwards.
     */
    Date createStamp() {
        return new Date();
    }

    Date buildStamp() {
        return new Date();
    }

    /**
     * Static output to System.out; nothing is returned and no state changes.
     */
    public static void outputHello(String[] args) {
        System.out.println("Hello");
    }

    void raiseChainedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void broadcastHello(String[] args) {
        System.out.println("Hello");
    }

    Date formStamp() {
        return new Date();
    }

    /**
     * A caller gets no return value and so cannot tell which of the three messages was printed.
     */
    void traceTickTicks() {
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

    public static void printWelcome(String[] args) {
        System.out.println("Hello");
    }

    /**
     * i runs from 0 to 9 and is discarded; the method leaves no state behind and takes no input
     * that could change the count.
     */
    void idleLoop() {
        for (int i=0; i < 10; ++i)
        {
            // do nothing
        }
    }

    void pauseLoop() {
        for (int i=0; i < 10; ++i)
        {
            // do nothing
        }
    }

    void spinLoop() {
        for (int i=0; i < 10; ++i)
        {
            // do nothing
        }
    }

    /**
     * Ten empty iterations whose duration is not tied to any clock, so the method cannot stand in
     * for a timed wait.
     */
    void hushLoop() {
        for (int i=0; i < 10; ++i)
        {
            // do nothing
        }
    }

    void countLoop() {
        for (int i=0; i < 10; ++i)
        {
            // do nothing
        }
    }

    void burnLoop() {
        for (int i=0; i < 10; ++i)
        {
            // do nothing
        }
    }

    void stallLoop() {
        for (int i=0; i < 10; ++i)
        {
            // do nothing
        }
    }

    void delayLoop() {
        for (int i=0; i < 10; ++i)
        {
            // do nothing
        }
    }

    /**
     * Despite the name it does not sleep or give up the thread; it only runs the same ten empty
     * iterations as the other loops.
     */
    void sleepLoop() {
        for (int i=0; i < 10; ++i)
        {
            // do nothing
        }
    }

}
