/*
 * Creates, updates and deletes records of the type named by mszTablename through a CQSession, and
 * fires named hooks on them. save and createRow both get an entity from getEntity, set fields,
 * call Validate and then Commit, and return the committed database id as text. delete and
 * executeHook look a record up by that id. Failures surface as a CoreException carrying the
 * underlying message.
 */
package com.bravoria.dashboard.dataaccess;

import com.bravoria.clearquest.cqjni.CQEntity;
import com.bravoria.clearquest.cqjni.CQSession;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.io.ObjectInputStream;

class SaveQueryInfo {

	/**
	 * Index 0 is never written: save fills fields from index 1 onward, and createRow writes only
	 * index 1, so createRow needs at least two entries.
	 */
	protected ColumnInfo[] mrgColInfos;
	protected String mszTablename;

	SaveQueryInfo() {
	}

	SaveQueryInfo(ColumnInfo[] rgColInfos, String szTableName) {
		mrgColInfos = rgColInfos;
		mszTablename = szTableName;
	}

	/**
	 * Save Operation for ClearQuest. In this method, the property will be read
	 * from the inputstream and set the value on the entity
	 */
	public synchronized String save(String szID, ObjectInputStream ois,
			CQSession session) throws CoreException {
		CQEntity ent = null;
		String szPK = null;
		String value = null;
		String tmpCol = null;
		String msg = null;

		try {
			ent = getEntity(session, szID);
			// Reads one stream object per column from index 1, so three columns read two objects,
			// for columns 1 and 2. A read or cast failure skips that column. A null value leaves
			// the field unchanged.
			for (int i = 1; i < mrgColInfos.length; i++) {
				value = null;
				try {
					value = (String) ois.readObject();
				} catch (Exception e) {
					continue;
				}

				tmpCol = mrgColInfos[i].getColName();
				if (value != null) {
					msg = ent.SetFieldValue(tmpCol, value);
					if (msg != null && msg.length() > 0) {
						// This exception, and the Validate one below, is caught by the outer catch
						// and rethrown as a CoreException that keeps only its message.
						throw new CoreException(msg);
					}
				}
			}

			msg = ent.Validate();
			if (msg != null && msg.length() > 0) {
				ent.Revert();
				Object[] as = new Object[1];
				as[0] = msg;
				throw new CoreException("CoreMessages", "UNDEFINED_DIMENSIONS",
						as);
			}

			msg = ent.Commit();
			if (msg != null && msg.length() > 0) {
				ent.Revert();
				ent.detach();
				throw new CoreException(msg);
			}

			szPK = String.valueOf(ent.GetDbId());

			ent.detach();
			ent = null;
		} catch (Exception e) {
			throw new CoreException(e.getMessage());
		}
		return szPK;
	}

	protected CQEntity getEntity(CQSession session, String id)
			throws CoreException {
		CQEntity ent = null;
		try {
			// A null id builds a new record. Otherwise the id must parse as an int, and the record
			// is opened for a "modify" action before any field is set.
			if (id == null) {
				ent = session.BuildEntity(mszTablename);
			} else {
				ent = session.GetEntityByDbId(mszTablename, Integer
						.parseInt(id));
				session.EditEntity(ent, "modify");
			}
		} catch (Throwable t) {
			throw new CoreException(t.getMessage());
		}

		return ent;
	}

	public void delete(CQSession session, String id) throws CoreException {
		CQEntity ent = null;

		try {
			if (id != null) {
				ent = session.GetEntityByDbId(mszTablename, Integer
						.parseInt(id));
				session.DeleteEntity(ent, "delete");
				ent.detach();
				ent = null;
			}
		} catch (Throwable t) {
			throw new CoreException(t.getMessage());
		}
	}

	public void executeHook(CQSession session, String id, String hookName,
			String hookArgs) throws CoreException {
		CQEntity ent = null;

		try {
			if (id != null) {
				ent = session.GetEntityByDbId(mszTablename, Integer
						.parseInt(id));

				// A hook error is only logged at level 1, so the caller returns normally even when
				// the hook reports a message.
				if (hookArgs == null)
					hookArgs = "";

				String errorMsg = ent.FireNamedHook(hookName, hookArgs);
				if (errorMsg != null && errorMsg.length() > 0) {
					DashboardLog.println(1,
							"executeHook() failed: " + errorMsg);
				}
			}
		} catch (Throwable t) {
			throw new CoreException(t.getMessage());
		}
	}

	public String createRow(String name, CQSession session)
			throws CoreException {
		CQEntity ent = null;
		String id = null;
		String errorMsg;
		try {
			ent = getEntity(session, null);
			ent.SetFieldValue(mrgColInfos[1].getColName(), name);

			errorMsg = ent.Validate();
			if (errorMsg != null && errorMsg.length() > 0) {
				throw new CoreException(errorMsg);
			}

			errorMsg = ent.Commit();
			if (errorMsg != null && errorMsg.length() > 0) {
				ent.Revert();
				ent.detach();
				throw new CoreException(errorMsg);
			}
			id = String.valueOf(ent.GetDbId());

			ent.detach();
			ent = null;
		} catch (Exception e) {
			throw new CoreException(e.getMessage());
		}
		return id;
	}

	public String getTableName() {
		return mszTablename;
	}

}
