/*
 * Scratch experiments with string splitting and the standard executor pools. Only the split demo
 * runs from main. The other static methods are independent samples: a fixed batch of tasks
 * followed by shutdown, a heartbeat repeating every three seconds, ten cached-pool tasks with
 * random delays, and a call into DataUtil whose result is printed.
 */
package com.telbetra.pinbao.refactor.javatest;

import com.telbetra.pinbao.refactor.util.DataUtil;

import java.util.Random;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class test {



    private static ExecutorService pool;

    public static void main(String[] args) {
        String text = "111,";
        // split drops trailing empty strings, so "111," yields the single element "111" and the
        // program prints 1 rather than 2.
        String[] parts = text.split(",");
        System.out.println(parts.length);

    }

    private static void doTest(ExecutorService pool) {
        for (int i = 1; i < 5; i++) {
            // The loop variable is copied into a final local so the anonymous Runnable can capture
            // it; each of the four tasks (IDs 1 to 4) prints four lines.
            final int taskID = i;
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    for (int j = 1; j < 5; j++) {
                        System.out.println("第" + taskID + "次任务的第" + j + "次执行");
                    }
                }
            });
        }
        // shutdown does not wait and does not interrupt anything: already submitted tasks still
        // run, but any later execute call on this pool is rejected.
        pool.shutdown();//任务执行完毕，关闭池子
    }


    public static void newScheduledThreadPool() {

        ScheduledExecutorService newScheduledThreadPool = Executors.newScheduledThreadPool(5);

        Runnable heartBeat = new Runnable() {

            @Override
            public void run() {
                System.out.println("HeartBeat.........................");

            }
        };
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {

            }
        };
        timerTask.cancel();
//        第二个参数0，表示延迟0秒再执行，后面的参数3，表示每隔3秒再重复执行，后面的参数为时间单位（秒）
        newScheduledThreadPool.scheduleAtFixedRate(heartBeat, 0, 3, TimeUnit.SECONDS);
    }


    public static void testJsonObject() {

        String s = DataUtil.handlerMessageContent("123123123");
        System.out.println(s);
    }


    public static void newCachedThreadPool() {
        ExecutorService newCachedThreadPool = Executors.newCachedThreadPool();
        // A single Random instance is shared by all ten tasks, which works because Random is
        // thread-safe.
        final Random random = new Random();

        for (int i = 0; i < 10; i++) {
            final int index = i;
            newCachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    int n = 0;
                    try {
                        n = random.nextInt(50);
                        // n is between 0 and 49, so a task sleeps up to 49 seconds. Output order
                        // therefore follows the sleep lengths, not the index. If a task is
                        // interrupted, it still prints the n it drew.
                        Thread.sleep(n * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    System.out.println(index + "==>随机数==>" + n);

                }
            });
        }
    }

    public static class ThreadTask implements Runnable {


        @Override
        public void run() {
            System.out.println(Thread.currentThread().getName());
        }
    }


}
