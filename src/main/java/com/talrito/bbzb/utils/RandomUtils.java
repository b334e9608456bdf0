/*
 * Picks one of three AppConfig setting names at random, using their numbers as cumulative cut
 * points on a roll from 1 to 100. selectModel sorts the three into ascending order by number, and
 * getRandomType walks that order.
 */
package com.talrito.bbzb.utils;

import com.talrito.bbzb.base.AppConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;

public class RandomUtils {

    public static class NumModel {
        public String name;
        public int num;

        public NumModel(String name, int num) {
            this.name = name;
            this.num = num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    public static TreeSet<NumModel> selectModel() {
        NumModel videoNumModel = new NumModel("videoNum", AppConfig.videoNum);
        NumModel frameWindowModel = new NumModel("FRAME_WINDOW", AppConfig.FRAME_WINDOW);
        NumModel randomTagModel = new NumModel("RANDOMTAG", AppConfig.RANDOMTAG);

        TreeSet<NumModel> tree = new TreeSet<>(new Comparator<NumModel>() {

            @Override
            public int compare(NumModel o1, NumModel o2) {
                //按num升序，从不返回0，相等的num也都保留在Set中
                int diff = o1.getNum() - o2.getNum();
                if (diff == 0) {
                    // Ties count as greater, so a newly added element lands after equal ones, and
                    // models with the same num keep their insertion order.
                    diff = 1;
                }
                return diff;
            }
        });
        tree.add(videoNumModel);
        tree.add(frameWindowModel);
        tree.add(randomTagModel);

        return tree;
    }


    public static String getRandomType() {

        List<NumModel> list = new ArrayList<>();
        for (NumModel model : selectModel()) {
            list.add(model);
        }

        // selectModel always yields three entries because no two of them ever compare equal, so
        // these three gets stay in range.
        NumModel a = list.get(0);
        NumModel b = list.get(1);
        NumModel c = list.get(2);

        // Example: nums 20, 30, 50 in sorted order. Rolls 1–20 pick the first, 21–30 the second,
        // and 31–100 the third, so the largest num is never itself compared.
        int roll = new Random().nextInt(100) + 1;

        if (roll <= a.getNum()) {
            return a.getName();
        } else if (roll > a.getNum() && roll <= b.getNum()) {//这里包含等于
            return b.getName();
        } else if (roll > b.getNum()) {
            return c.getName();
        }

        return a.getName();
    }
}
