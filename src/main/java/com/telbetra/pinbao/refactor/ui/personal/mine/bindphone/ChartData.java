/*
 * Lazily creates one shared instance; getData builds a fresh list of 20 random integers, each from
 * 0 to 99, with a new Random seeded from System.nanoTime on every call.
 */
package com.telbetra.pinbao.refactor.ui.personal.mine.bindphone;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChartData {

    private static ChartData chartData;

    public static ChartData getInstance(){
        if(chartData==null){
            chartData = new ChartData();
        }
        return chartData;
    }

    public List<Integer> getData(){
        List<Integer> list = new ArrayList<>();
        Random random = new Random(System.nanoTime());
        for(int i = 0 ;i < 20 ; i++){
            list.add(random.nextInt(100));
        }
        return list;
    }
}
