CREATE TABLE IF NOT EXISTS users
(
    userid   UInt64,
    username String
) ENGINE = MergeTree() ORDER BY userid;

CREATE TABLE IF NOT EXISTS log_items
(
    typeid       Int32,
    resulttype   Int32,
    adnetwork    Int32,
    bidid        String,
    timestamp    Int64,
    ip           String,
    os           Int32,
    userid       String,
    preferdealid String,
    schedulingid String,
    dc           Int32,
    channelid    Int32,
    mediaid      String,
    placeid      String,
    genderid     Int32,
    ageid        Int32,
    citycode     Int32,
    advertiserid Int32,
    campaignid   Int32,
    groupid      Int32,
    adid         Int32,
    creativeid   Int32,
    price        Int32,
    agentprice   Int32,
    bidprice     Int32,
    day          String,
    hour         Int32,
    minute       Int32
) ENGINE = MergeTree() ORDER BY (day, hour, minute);

-- type_test: on the chdb stand-in of stubs/ (port 8124), as Map needs ClickHouse 21.1 or newer
-- (before 21.8 with allow_experimental_map_type = 1); ClickHouse 18.16 refuses this table.
CREATE TABLE IF NOT EXISTS type_test
(
    dev_ip   IPv4,
    location Array(Int32),
    meminfo  Map(Int32, String),
    day      String,
    hour     Int32,
    minute   Int32
) ENGINE = MergeTree() ORDER BY (day, hour, minute);
