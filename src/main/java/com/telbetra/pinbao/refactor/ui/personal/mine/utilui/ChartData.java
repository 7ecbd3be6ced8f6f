/*
 * A lazily created singleton whose getData returns a new list of 20 random integers, each from 0
 * to 99.
 */
package com.telbetra.pinbao.refactor.ui.personal.mine.utilui;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 线表的数据单例
 */
public class ChartData {

    private static ChartData chartData = null;

    public static ChartData getInstance () {
        if (chartData == null) {
            // 线程不安全，没有加锁
            chartData = new ChartData();
        }
        return chartData;
    }

    /**
     * @return 生成[0~99]的随机数 20个数字的集合
     */
    public List<Integer> getData () {
        List<Integer> dataList = new ArrayList<>();
        // A new generator is seeded from nanoTime on each call, so calls give independent lists.
        Random random = new Random(System.nanoTime());
        for (int i = 0; i < 20; i++) {
            dataList.add(random.nextInt(100));
        }
        return dataList;
    }
}
