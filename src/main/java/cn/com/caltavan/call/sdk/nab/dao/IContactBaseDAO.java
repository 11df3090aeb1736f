/*
 * Contract for contact base rows: filtered list queries with an optional order suffix, plus
 * lookup, update, insert and delete by the accountid and contactid pair. ContactBaseDAO implements
 * it.
 */
package cn.com.caltavan.call.sdk.nab.dao;

import cn.com.caltavan.call.sdk.nab.dao.info.ContactBaseInfo;

import java.util.List;

public interface IContactBaseDAO {

	public List<ContactBaseInfo> query(StringBuffer param);
	/**
	 * In ContactBaseDAO the suffix is joined directly onto contactid, so it should start with a
	 * space.
	 */
	public List<ContactBaseInfo> query(StringBuffer param,String orderByDesc);

	public ContactBaseInfo queryByPK(String accountid,String contactid);

	public boolean update(ContactBaseInfo ContactBaseInfo);

	public long insert(ContactBaseInfo ContactBaseInfo);

	public boolean deleteByPK(String accountid,String contactid);
}
