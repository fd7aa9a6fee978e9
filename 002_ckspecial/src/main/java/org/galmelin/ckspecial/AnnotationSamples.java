/*
 * Demonstrates the ways a ClickHouse users table can be read and written. init empties the table,
 * batch-writes ten users, then calls each annotated abstract query method and prints what it
 * returns. It ends by inserting user 2000 and reading that user back with a hand-written query.
 * The abstract methods hold only SQL text and parameter names, so the instance that runs init must
 * be a subclass that supplies them; main passes the class to DBSpecial.run. The only shared state
 * is the injected db field.
 */
package org.galmelin.ckspecial;

import com.galmelin.ckspecial.DBSpecial;
import com.galmelin.ckspecial.core.annotation.Initial;
import com.galmelin.ckspecial.db.ClickhouseDB;
import com.galmelin.ckspecial.db.annotation.DB;
import com.galmelin.ckspecial.db.annotation.DBResource;
import com.galmelin.ckspecial.db.annotation.SQL;
import com.galmelin.ckspecial.db.annotation.SQLParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.galmelin.ckspecial.bean.User;

@DB("ck-read")
public abstract class AnnotationSamples {
    @DBResource("ck-read")//注入数据源
    ClickhouseDB db;

    @Initial
    public void init() throws IllegalAccessException {
        // Without the truncate, each run would append another ten rows with the same ids, and the
        // counts printed below would grow.
        db.execute("truncate table users");
        List<User> users = new ArrayList<>();
        // i runs from 10000 to 10009 inclusive, giving ten users named Martin10000 through
        // Martin10009.
        for(long i=10000;i<10010;i++){
            User user = new User();
            user.setUserid(i);
            user.setUsername("Martin"+i);
            users.add(user);
        }
        // The whole list is sent in one batch after it has been built.
        db.writeBatch(users);

        System.out.println("");
        //返回值相当于进行了select field from table where userid in (uid1,xxx,uidn)
        List<Integer> list = new ArrayList<>();
        // These four ids are bound into the in clause, and each matches a seeded row.
        list.add(10001);
        list.add(10002);
        list.add(10003);
        list.add(10004);
        List<Object[]> u = getObjectArrayList(list);
        u.forEach(e->{
            for(Object to:e){
                System.out.println(String.valueOf(to));
            }
        });
        System.out.println("");
        //返回值为user列表，相当于进行了select * from table where userid<xxxx
        List<User> u1 = getBeanList(10003);
        // With only the seeded rows present, userid < 10003 matches 10000, 10001 and 10002, so
        // three users print.
        u1.forEach(e-> e.print());
        System.out.println("");
        // None of the seeded ids is below 100, so this list is empty and the loop prints nothing.
        List<Map<String, Object>> u2 = getMapList(100);
        u2.forEach(e-> e.forEach((k,v)-> {
            System.out.println(k+" "+v);
        }));
        System.out.println("");
        //相当于查找了userid=10000的user
        getBean(10000).print();
        System.out.println(Arrays.toString(getObjectArray(10000)));
        getMap(10000).forEach((k,v)-> {
            System.out.println(k+" "+v);
        });
        // Of the seeded ids 10000 to 10009, nine are greater than 10000, so getLong prints 9.
        System.out.println("");
        //返回值为long,相当于使用count函数查找
        System.out.println(getLong(10000));

        System.out.println("");
        //返回值为int,相当于使用execute函数执行
        System.out.println(set(2000,"tester"));

        //查询userid为2000的用户，并返回一个user对象
        System.out.println("");
        // This finds a row only because set inserted userid 2000 just before.
        getUserById(2000).print();
    }

    //查询语句返回一个List<Object[]>对象
    @SQL("select * from users where userid in ({userId})")
    public abstract List<Object[]> getObjectArrayList(@SQLParam("userId") List<Integer> userIds);

    //查询语句返回一个user对象列表
    @SQL("select * from users where userid < {userId}")
    public abstract List<User> getBeanList(@SQLParam("userId") int userId);

    /**
     *返回值形式为Map，表示对应列名（key）与value的映射
     */
    @SQL("select * from users where userid < {userId}")
    public abstract List<Map<String,Object>> getMapList(@SQLParam("userId") int userId);

    /**
     *返回值为一条user记录
     */
    @SQL("select * from users where userid = {userId}")
    public abstract User getBean(@SQLParam("userId") int userId);

    /**
     *返回值为一条user记录数组形式
     */
    @SQL("select * from users where userid = {userId}")
    public abstract Object[] getObjectArray(@SQLParam("userId") int userId);

    /**
     *返回值为一条记录的列名与值的映射
     */
    @SQL("select * from users where userid = {userId}")
    public abstract Map<String,Object> getMap(@SQLParam("userId") int userId);

    /**
     *返回值为long,相当于使用了执行了count等函数
     */
    @SQL("select count(*) from users where userid > {userId}")
    public abstract Long getLong(@SQLParam("userId") int userId);

    /**
     *返回值为int,可进行update,delete,insert等操作
     */
    @SQL("insert into users values({userId},{userName})")
    public abstract int set(@SQLParam("userId") int userId,@SQLParam("userName") String userName);

    /**
     * Uses a positional ? placeholder through db.query, unlike the abstract methods' named
     * {userId} placeholders.
     */
    public User getUserById(int uid){
        return db.query("select * from users where userid = ?",User.class,uid);
    }

    public static void main(String[] args) {
        DBSpecial.run(AnnotationSamples.class);
    }
}
