/*
 * Tracks which users are connected to which sessions, keeping one row per connection with an
 * ActiveFlag that is cleared rather than deleted when a user leaves. Two DAOs share the
 * connections: the base bean is used for inserts and flag updates, and the full bean exposes the
 * linked user and its roles. The role-filtered queries walk those roles to pick out student or
 * teacher connections. User, session and connection ids are lowercased in each query that filters
 * on them, and role rows are matched by the name of the EnumRole value.
 */
package app.database.dao;

import android.content.Context;

import com.vallevel.standard.service.database.bean.Connection;
import com.vallevel.standard.service.database.bean.ConnectionBase;
import com.vallevel.standard.service.database.bean.Role;
import com.vallevel.standard.service.database.bean.UserRole;
import com.vallevel.standard.service.database.enums.EnumType.EnumRole;
import app.database.sqlite.AppDatabaseHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ConnectionDao {
	private Dao<Connection, Integer> connectionDao;
	private Dao<ConnectionBase, Integer> connectionBaseDao;
	private Dao<Role, Integer> roleDao;
	private AppDatabaseHelper dbHelper;
	private SessionRepository sessionDao;
	private Context context;
	
	/**
	 * If a getDao call throws, the stack trace is printed and the remaining DAO fields stay null.
	 */
	public ConnectionDao(Context context){
		super();
		this.context = context;
		try {
			dbHelper = AppDatabaseHelper.getInstance(context);
			sessionDao = new SessionRepository(context);
			connectionDao = dbHelper.getDao(Connection.class);
			connectionBaseDao = dbHelper.getDao(ConnectionBase.class);
			roleDao = dbHelper.getDao(Role.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deactivate all active connection records
	 */
	public void deactivateAll() {
		try {
			List<ConnectionBase> foundList = connectionBaseDao.queryBuilder().where()
					.eq("ActiveFlag", true)
					.query();
			// Rows are loaded and then updated one at a time; an SQLException partway through
			// leaves the earlier rows already cleared.
			for(ConnectionBase record : foundList) {
				record.setActiveFlag(false);
				connectionBaseDao.update(record);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void deactivateByConnection(String connectionId) {
		try {
			// Clears the flag on every row with this connection id, whether it was active or not.
			List<ConnectionBase> foundList = connectionBaseDao.queryBuilder().where()
					.eq("ConnectionId", connectionId.toLowerCase())
					.query();
			for(ConnectionBase record : foundList) {
				record.setActiveFlag(false);
				connectionBaseDao.update(record);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void deactivateByUserSession(String sessionId, String userId) {
		try {
			// Clears every row for the user in the session, whatever connection id it has.
			List<ConnectionBase> foundList = connectionBaseDao.queryBuilder().where()
					.eq("UserId", userId.toLowerCase()).and()
					.eq("SessionId", sessionId.toLowerCase())
					.query();
			for(ConnectionBase record : foundList) {
				record.setActiveFlag(false);
				connectionBaseDao.update(record);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public boolean addConnection(String connectionId, String userId, String sessionId, String role) {
		// Check if the connection has existed in the database
		try {
			// Only an active row matching all three ids and the connection id counts as existing;
			// an SQLException here is printed and the insert still goes ahead.
			Connection foundItem = (Connection)connectionDao.queryBuilder().where()
					.eq("UserId", userId.toLowerCase()).and()
					.eq("SessionId", sessionId.toLowerCase()).and()
					.eq("ActiveFlag", true).and()
					.eq("ConnectionId", connectionId.toLowerCase())
					.queryForFirst();
			if(foundItem != null) return true; // The same connection has existed in database
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		
		// Insert a connection to the sessionId with the userId
		ConnectionBase newConnection = new ConnectionBase();
		newConnection.setUserId(userId);
		newConnection.setActiveFlag(true);
		newConnection.setSessionId(sessionId);
		newConnection.setConnectionId(connectionId);
		
		try {
			ConnectionBase currentProgress = (ConnectionBase)connectionBaseDao.queryBuilder()
					.orderBy("Sequence", false).queryForFirst();
			
			// Same max-plus-one numbering as for answers: e.g. a highest Sequence of 12 gives 13,
			// and an empty table gives 0.
			int sequence = currentProgress != null ? currentProgress.getSequence() + 1 : 0;		
			newConnection.setSequence(sequence);
			newConnection.setId(UUID.randomUUID().toString());
			newConnection.setDateAdded(new java.util.Date());
			newConnection.setDateUpdated(new java.util.Date());
			newConnection.setAddedBy(userId);
			newConnection.setUpdatedBy(userId);
			
			connectionBaseDao.create(newConnection);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Returns true in every path, including when the insert throws.
		return true;
	}
	
	public Connection getConnectionByConnectionId(String connectionId) {
		Connection foundRecord = null;
		try {
			foundRecord = (Connection)connectionDao.queryBuilder().where()
					.eq("ConnectionId", connectionId.toLowerCase())
					.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return foundRecord;
	}
	
	public boolean isUserActiveInSession(String userId, String sessionId) {
		Connection foundRecord = null;
		try {
			// True when the user has at least one active connection in the session; a failed query
			// counts as inactive.
			foundRecord = (Connection)connectionDao.queryBuilder().where()
					.eq("UserId", userId.toLowerCase()).and()
					.eq("SessionId", sessionId.toLowerCase()).and()
					.eq("ActiveFlag", true)
					.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return foundRecord != null;
	}
	
	public int countStudents(String sessionId) {
		int count = 0;
		try {
			// The Student role row is found by name; without it, or on an SQLException, which is
			// swallowed, the count returned is what had been reached, possibly 0.
			Role role = (Role)roleDao.queryBuilder().where()
					.eq("Name", EnumRole.Student.toString())				
					.queryForFirst();
			
			if(role != null) {
				List<Connection> foundList = connectionDao.queryBuilder().where()
						.eq("SessionId", sessionId.toLowerCase()).and()
						.eq("ActiveFlag", true)
						.query();
				// Counts connections rather than distinct users, so one user with two active
				// connections in the session adds 2; e.g. three active connections whose users
				// hold the Student role id give 3.
				for(Connection connection : foundList) {
					boolean matchedRole = false;
					for(UserRole userRole : connection.getUserObj().getUserRoles()) {					
						// If matchedRole
						if(userRole.getRoleId().equals(role.getId())) {
							matchedRole = true;
							break;
						}
					}
					// If both role & session is matched
					if(matchedRole) count++;
				}
			}
		} catch (SQLException e) {
		}
		
		return count;
	}
	
	public ConnectionBase deactivateConnection(String sessionId, String userId) {
		ConnectionBase disconnectedItem = null;
		try {		
			// Only the first active row for the user and session is cleared; the returned bean
			// carries ActiveFlag false, or is null when none was found.
			disconnectedItem = (ConnectionBase)connectionBaseDao.queryBuilder().where()
					.eq("UserId", userId.toLowerCase()).and()
					.eq("SessionId", sessionId.toLowerCase()).and()
					.eq("ActiveFlag", true)
					.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		if (disconnectedItem != null) {
			disconnectedItem.setActiveFlag(false);
			try {
				connectionBaseDao.update(disconnectedItem);			
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return disconnectedItem;
	}
	
	public String getConnectionId(String sessionId, String userId) {
		Connection foundItem = null;
		try {
			foundItem = (Connection)connectionDao.queryBuilder().where()
					.eq("UserId", userId.toLowerCase()).and()
					.eq("SessionId", sessionId.toLowerCase()).and()
					.eq("ActiveFlag", true)
					.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The connection id of the first active row, or null when there is none or the query
		// throws.
		if(foundItem != null) return foundItem.getConnectionId();
		return null;
	}
	
	public List<String> getStudentConnectionIds(String sessionId) {
		List<String> connectionIds = new ArrayList<String>();
		try {
			// Same role filter as countStudents, collecting connection ids instead of counting; an
			// SQLException returns the ids collected so far.
			Role role = (Role)roleDao.queryBuilder().where()
					.eq("Name", EnumRole.Student.toString())				
					.queryForFirst();
			
			if(role != null) {
				List<Connection> foundList = connectionDao.queryBuilder().where()
						.eq("SessionId", sessionId.toLowerCase()).and()
						.eq("ActiveFlag", true)
						.query();
				for(Connection connection : foundList) {
					boolean matchedRole = false;
					for(UserRole userRole : connection.getUserObj().getUserRoles()) {					
						// If matchedRole
						if(userRole.getRoleId().equals(role.getId())) {
							matchedRole = true;
							break;
						}
					}
					// If both role & session is matched
					if(matchedRole) connectionIds.add(connection.getConnectionId());
				}
			}
		} catch (SQLException e) {
		}
		return connectionIds;
	}
	
	/* The same as student connection Ids, we use this method to get teacher instead. */
	public List<String> getTeacherConnectionIds(String sessionId) {
		List<String> connectionIds = new ArrayList<String>();
		try {
			// Differs from getStudentConnectionIds only in matching the Teacher role.
			Role role = (Role)roleDao.queryBuilder().where()
					.eq("Name", EnumRole.Teacher.toString())				
					.queryForFirst();
			
			if(role != null) {
				List<Connection> foundList = connectionDao.queryBuilder().where()
						.eq("SessionId", sessionId.toLowerCase()).and()
						.eq("ActiveFlag", true)
						.query();
				for(Connection connection : foundList) {
					boolean matchedRole = false;
					for(UserRole userRole : connection.getUserObj().getUserRoles()) {					
						// If matchedRole
						if(userRole.getRoleId().equals(role.getId())) {
							matchedRole = true;
							break;
						}
					}
					// If both role & session is matched
					if(matchedRole) connectionIds.add(connection.getConnectionId());
				}
			}
		} catch (SQLException e) {
		}
		return connectionIds;
	}

	public List<String> getOtherUserIds(String sessionId, String userId) {
		List<ConnectionBase> foundList = null;
		try {
			foundList = connectionBaseDao.queryBuilder().where()
					.eq("SessionId", sessionId.toLowerCase()).and()
					.eq("ActiveFlag", true)
					.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		List<String> userIds = new ArrayList<String>();
		if(foundList != null) {
			for(ConnectionBase connection : foundList) {
				// The user id check is an exact comparison, and contains keeps each other user
				// once even with several active connections; e.g. rows for A, B, B and the caller
				// give [A, B].
				if(!connection.getUserId().equals(userId) && !userIds.contains(connection.getUserId())) {
					userIds.add(connection.getUserId());
				}
			}
		}
		return userIds;
	}
	
	public boolean hasSessionAccess(String sessionId, String userId) {
		// Check if the user has a progress record in the session
        return sessionDao.hasStudentProgress(sessionId, userId);
	}
}
