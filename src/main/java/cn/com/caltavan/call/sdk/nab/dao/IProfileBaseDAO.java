/*
 * Contract for profile base rows keyed by accountid alone: filtered list queries, lookup, update,
 * insert and delete. ProfileBaseDAO implements it.
 */
package cn.com.caltavan.call.sdk.nab.dao;

import cn.com.caltavan.call.sdk.nab.dao.info.ProfileBaseInfo;

import java.util.List;

public interface IProfileBaseDAO {

	public List<ProfileBaseInfo> query(StringBuffer param);
	public List<ProfileBaseInfo> query(StringBuffer param,String orderByDesc);

	public ProfileBaseInfo queryByPK(String accountid);

	public boolean update(ProfileBaseInfo ProfileBaseInfo);

	public long insert(ProfileBaseInfo ProfileBaseInfo);

	public boolean deleteByPK(String accountid);
}
