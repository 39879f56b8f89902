/*
 * Tests UserDao.login against a user, a school, a role and a user-role link stored through their
 * DAOs in freshly created tables. Before each test, one student user is written with a confirmed
 * email and a stored password hash, so every test starts from that single user. The tests find the
 * user by an upper-case form of the user name and by a mixed-case email, and expect null whenever
 * the password, role or school differs.
 */
package app.database.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.bean.Role;
import com.vallevel.standard.service.database.bean.School;
import com.vallevel.standard.service.database.bean.UserRoleBase;
import com.vallevel.standard.service.database.bean.UsersBase;
import com.vallevel.standard.service.database.contract.UserProfile2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.sqlite.AppDatabaseHelper;

/**
 * The local login: a user stored with a school and a role through the DAOs is found by the login
 * lookup, and refused on a wrong password, role or school.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {
    private Application context;

    @Before
    public void storeUser() {
        context = RuntimeEnvironment.getApplication();
        Utils.initSettings(context);
        // This class uses no ServerFixture, so it creates the tables itself.
        AppDatabaseHelper.getInstance(context).createAllTables();

        School school = new School();
        school.setId("school-1");
        school.setSchoolName("North School");
        new SchoolDao(context).replaceSchool(school);

        Role role = new Role();
        role.setId("role-student");
        role.setName("Student");
        new RoleDao(context).replaceRole(role);

        UsersBase user = new UsersBase();
        user.setId("user-1");
        user.setUserName("alice");
        user.setEmail("alice@example.org");
        // The email is marked confirmed; the email login test uses this user.
        user.setEmailConfirmed(1);
        // The hash is stored exactly as given; the tests log in with this same text.
        user.setPasswordHash("secret");
        user.setSchoolId("school-1");
        user.setFirstName("Alice");
        user.setLastName("Smith");
        new UserDao(context).saveUserBase(user);

        UserRoleBase userRole = new UserRoleBase();
        userRole.setUserId("user-1");
        userRole.setRoleId("role-student");
        // This link is what makes "Student" the role name the lookup accepts.
        new UserRoleDao(context).replaceUserRole(userRole);
    }

    @Test
    public void loginFindsTheStoredStudent() {
        // The user name is given in upper case and still matches the stored lower-case name.
        UserProfile2 profile = new UserDao(context).login("ALICE", "secret", "school-1", "Student");

        assertEquals("user-1", profile.getId());
        assertEquals("Alice", profile.getFirstName());
        assertEquals("school-1", profile.getSchoolId());
        // The roles array holds exactly the one linked role name.
        assertArrayEquals(new String[]{"Student"}, profile.getRoles());
    }

    @Test
    public void loginByConfirmedEmailFindsTheStudent() {
        assertEquals("user-1", new UserDao(context).login("Alice@Example.org", "secret", "school-1", "Student").getId());
    }

    @Test
    public void loginRefusesWrongPasswordRoleOrSchool() {
        UserDao userDao = new UserDao(context);

        // Each call changes one argument of the successful login: first the password, then the
        // role, then the school.
        assertNull(userDao.login("alice", "wrong", "school-1", "Student"));
        assertNull(userDao.login("alice", "secret", "school-1", "Teacher"));
        assertNull(userDao.login("alice", "secret", "school-2", "Student"));
    }
}
