/*
 * Keeps YJStep entries and sorts them in place by ascending start.
 */
package com.melteren.sellcars.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CommissionModel {
	public List<YJStep> steps = new ArrayList<YJStep>();

	/**
	 * Ties return 0 and the sort is stable, so steps with equal starts keep their order.
	 */
	public void stepPX(){
		Collections.sort(steps, new Comparator<YJStep>(){
			public int compare(YJStep step1, YJStep step2) {
				int i;
				if(step1.start > step2.start){
					i = 1;
				}else if(step1.start < step2.start){
					i = -1;
				}else{
					i = 0;
				}
				return i;
			}
		});
	}
}
