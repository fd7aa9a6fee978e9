/*
 * Load generator that writes random LogItem rows to ClickHouse without stopping. main reads the
 * thread count, batch size and pause in milliseconds from three arguments, falling back to 3, 1000
 * and 100. Each thread loops forever: it builds a fresh batch with makeData, writes it through one
 * shared ClickhouseDB, logs the elapsed time and sleeps.
 */
package org.galmelin.ckspecial;

import com.galmelin.ckspecial.commons.time.DateFormatUtils;
import com.galmelin.ckspecial.db.ClickhouseDB;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.galmelin.ckspecial.bean.LogItem;
import org.galmelin.ckspecial.tool.IPUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Benchmark {
    private static final Logger log = LoggerFactory.getLogger(Benchmark.class);
    /**
     * Returns count independent random items; a count of 0 gives an empty list.
     */
    public static List<LogItem> makeData(int count){
        List<LogItem> li = new ArrayList<>();
        Random r = new Random();
        for(int i=0;i<count;i++) {

            LogItem item = new LogItem();
            // nextInt(n) yields 0 to n-1, so typeid falls in 0..9.
            item.typeid =  r.nextInt(10);
            item.resulttype =  r.nextInt(20);
            item.adnetwork =  r.nextInt(5);
            item.bidid = UUID.randomUUID().toString();
            // timestamp, dc, genderid and ageid are fixed at zero, and the two ids below are empty
            // strings.
            item.timestamp = 0L;
            item.ip = IPUtil.getRandomIp();
            item.os =  r.nextInt(5);
            // Keeps the first eight hex characters of a random UUID.
            item.userid =  UUID.randomUUID().toString().substring(0,8);
            item.preferdealid = "";
            item.schedulingid = "";
            item.dc =  0;
            item.channelid =  r.nextInt(50);
            // For example, channelid 7 and a draw of 3 give "abc_7_3"; placeid then appends 0-99,
            // such as "abc_7_3_42".
            item.mediaid = "abc_" + item.channelid +"_"+r.nextInt(10);
            item.placeid =  item.mediaid+"_"+r.nextInt(100);
            item.genderid = 0;
            item.ageid =  0;
            item.citycode =  r.nextInt(1000);
            item.advertiserid =  r.nextInt(100);
            item.campaignid =  r.nextInt(10000);
            item.groupid =  r.nextInt(1000);
            item.adid =  r.nextInt(10000);
            item.creativeid =  r.nextInt(1000000);
            item.price = r.nextInt(5000000);
            // agentprice and bidprice copy price, so all three are equal.
            item.agentprice =  item.price;
            item.bidprice =  item.price;
            item.day =  DateFormatUtils.GENERIC_DATETIME_TODAY_FORMAT.format(new Date());
            // Because the bound is exclusive, hour is 0..22 and minute is 0..58.
            item.hour =  r.nextInt(23);
            item.minute =  r.nextInt(59);
            li.add(item);
        }
        return li;
    }

    public static void main(String[] args) throws IOException, SQLException, InterruptedException {
        // Any argument count other than exactly three discards all the arguments.
        if(args.length != 3) args = new String[]{"3","1000","100"};
        int threadCount = Integer.parseInt(args[0]);//3模拟三个并发
        int batchSize = Integer.parseInt(args[1]);//1000条
        int sleep = Integer.parseInt(args[2]);//100ms实践调整
        // All threads share this one instance.
        ClickhouseDB db = new ClickhouseDB("ck-sharding-write");
        for(int i=0;i<threadCount;i++){
            new Thread(()->{
                while (true){
                    // makeData is evaluated after beginTime, so useTime covers generating the data
                    // as well as writing it.
                    long beginTime = System.currentTimeMillis();
                    db.writeBatch(makeData(batchSize));
                    long useTime = System.currentTimeMillis()-beginTime;
                    log.info("时间:{} 线程[{}] 批量大小[{}] 用时:[{}]",DateFormatUtils.GENERIC_DATETIME_FORMAT.format(new Date()),Thread.currentThread().getName(),batchSize,useTime);
                    try {
                        Thread.sleep(sleep);
                    } catch (InterruptedException e) {
                        // An interrupt ends only this thread's loop, by throwing out of run.
                        throw new RuntimeException(e);
                    }
                }
            }).start();
        }
    }
}
