/*
 * Contract for extended contact rows: list queries with a raw filter and an order suffix, plus
 * single-row lookup, update, insert and delete by accountid together with contactid.
 * ContactExtendDAO implements it.
 */
package cn.com.caltavan.call.sdk.nab.dao;

import cn.com.caltavan.call.sdk.nab.dao.info.ContactExtendInfo;

import java.util.List;

public interface IContactExtendDAO {

	public List<ContactExtendInfo> query(StringBuffer param);
	public List<ContactExtendInfo> query(StringBuffer param,String orderByDesc);

	public ContactExtendInfo queryByPK(String accountid,String contactid);

	public boolean update(ContactExtendInfo ContactExtendInfo);

	public long insert(ContactExtendInfo ContactExtendInfo);

	public boolean deleteByPK(String accountid,String contactid);
}
