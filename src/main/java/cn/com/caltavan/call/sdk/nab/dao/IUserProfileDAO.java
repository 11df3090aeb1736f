/*
 * Contract for user profile rows keyed by a single accountid: list queries with a filter and order
 * suffix, single-row lookup, update, insert returning a long, and delete by key.
 */
package cn.com.caltavan.call.sdk.nab.dao;

import cn.com.caltavan.call.sdk.nab.dao.info.UserProfileInfo;

import java.util.List;

public interface IUserProfileDAO {

public List<UserProfileInfo> query(StringBuffer param);
    
    public List<UserProfileInfo> query(StringBuffer param,String orderByDesc);

	public UserProfileInfo queryByPK(String accountid);

	public boolean update(UserProfileInfo userProfileInfo);

	public long insert(UserProfileInfo userProfileInfo);

	public boolean deleteByPK(String accountid);
}
