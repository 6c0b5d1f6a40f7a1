/*
 * Holds two lists, first-level cities as CityEntity and second-level cities as TwoCityEntity,
 * behind plain getters and setters; the lists are stored and returned as given and stay null until
 * set.
 */
package com.sq.sqb.util;

import com.sq.sqb.model.CityEntity;
import com.sq.sqb.model.TwoCityEntity;

import java.util.List;

public class CityUtil {
	private List<CityEntity> firstcitylist1;//一级地市
	private List<TwoCityEntity> twocitylist1;//二级地市

	public List<CityEntity> getFirstcitylist1() {
		return firstcitylist1;
	}

	public List<TwoCityEntity> getTwocitylist1() {
		return twocitylist1;
	}

	public void setFirstcitylist1(List<CityEntity> firstcitylist1) {
		this.firstcitylist1 = firstcitylist1;
	}

	public void setTwocitylist1(List<TwoCityEntity> twocitylist1) {
		this.twocitylist1 = twocitylist1;
	}
	
	
	
	
}
