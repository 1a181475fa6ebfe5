-- Schema and starter data of the local city and history database (res/raw/fenritor_b2g_160627.db).
-- Build: sqlite3 src/main/res/raw/fenritor_b2g_160627.db < src/main/sql/fenritor_b2g_160627.sql
-- Every column is TEXT: the code reads all of them with Cursor.getString.

CREATE TABLE flight_city (cityId TEXT, cityCode TEXT, cityName TEXT, cityEName TEXT, jianPin TEXT, firstLetter TEXT, type TEXT, csbh TEXT, instructions TEXT);
CREATE TABLE flight_city_temp (cityId TEXT, cityCode TEXT, cityName TEXT, cityEName TEXT, jianPin TEXT, firstLetter TEXT, type TEXT, csbh TEXT, instructions TEXT);
CREATE TABLE hotel_city (Id TEXT, Name TEXT, NameEn TEXT, EnSimple TEXT, HotFlag TEXT, NewName TEXT);
CREATE TABLE hotel_city_temp (Id TEXT, Name TEXT, NameEn TEXT, EnSimple TEXT, HotFlag TEXT, NewName TEXT);
CREATE TABLE train_zd (zddm TEXT, zdmc TEXT, pyjsm TEXT, zdqp TEXT, csbh TEXT, newname TEXT, lx TEXT);
CREATE TABLE train_zd_histroy (zddm TEXT, zdmc TEXT, pyjsm TEXT, zdqp TEXT, csbh TEXT, newname TEXT);
CREATE TABLE flight_city_history (cityName TEXT, cityCode TEXT, createDate TEXT);
CREATE TABLE train_city_history (cityName TEXT, cityCode TEXT, createDate TEXT, deptDate TEXT, ddCityCode TEXT, ddCityName TEXT);
CREATE TABLE hotel_city_history (cityName TEXT, cityCode TEXT, createDate TEXT);
CREATE TABLE keyword_history (name TEXT, cityId TEXT, city TEXT, longitude TEXT, latitude TEXT, type TEXT, createtime TEXT);
CREATE TABLE bank_history (zfdjm TEXT, yhbh TEXT, by2 TEXT, yhjm TEXT, yhmc TEXT, zfkm TEXT, yhklx TEXT, cardnum TEXT, createtime TEXT, zffs TEXT);
-- airline two-letter code -> name; airport three-letter code -> name and city code
CREATE TABLE airline (code TEXT, name TEXT);
CREATE TABLE airport (code TEXT, name TEXT, cityCode TEXT);

INSERT INTO flight_city VALUES ('1', 'PEK', '北京', 'Beijing', 'BJ', 'B', 'common', '110100', '首都机场');
INSERT INTO flight_city VALUES ('2', 'SHA', '上海', 'Shanghai', 'SH', 'S', 'common', '310100', '虹桥机场');
INSERT INTO flight_city VALUES ('3', 'CAN', '广州', 'Guangzhou', 'GZ', 'G', 'common', '440100', '白云机场');
INSERT INTO flight_city VALUES ('4', 'SZX', '深圳', 'Shenzhen', 'SZ', 'S', 'common', '440300', '宝安机场');
INSERT INTO flight_city VALUES ('5', 'CTU', '成都', 'Chengdu', 'CD', 'C', 'common', '510100', '双流机场');
INSERT INTO flight_city VALUES ('6', 'HGH', '杭州', 'Hangzhou', 'HZ', 'H', 'common', '330100', '萧山机场');
INSERT INTO flight_city VALUES ('7', 'XIY', '西安', 'Xian', 'XA', 'X', 'common', '610100', '咸阳机场');

INSERT INTO hotel_city VALUES ('0101', '北京', 'Beijing', 'BJ', '2', '北京');
INSERT INTO hotel_city VALUES ('0201', '上海', 'Shanghai', 'SH', '2', '上海');
INSERT INTO hotel_city VALUES ('2001', '广州', 'Guangzhou', 'GZ', '2', '广州');
INSERT INTO hotel_city VALUES ('2003', '深圳', 'Shenzhen', 'SZ', '2', '深圳');
INSERT INTO hotel_city VALUES ('2301', '成都', 'Chengdu', 'CD', '2', '成都');
INSERT INTO hotel_city VALUES ('1201', '杭州', 'Hangzhou', 'HZ', '2', '杭州');

INSERT INTO train_zd VALUES ('BJP', '北京', 'BJ', 'beijing', '110100', '北京', '2');
INSERT INTO train_zd VALUES ('VNP', '北京南', 'BJN', 'beijingnan', '110100', '北京', '2');
INSERT INTO train_zd VALUES ('SHH', '上海', 'SH', 'shanghai', '310100', '上海', '2');
INSERT INTO train_zd VALUES ('AOH', '上海虹桥', 'SHHQ', 'shanghaihongqiao', '310100', '上海', '2');
INSERT INTO train_zd VALUES ('GZQ', '广州', 'GZ', 'guangzhou', '440100', '广州', '2');
INSERT INTO train_zd VALUES ('IZQ', '广州南', 'GZN', 'guangzhounan', '440100', '广州', '2');
INSERT INTO train_zd VALUES ('HZH', '杭州', 'HZ', 'hangzhou', '330100', '杭州', '2');
INSERT INTO train_zd VALUES ('NJH', '南京', 'NJ', 'nanjing', '320100', '南京', '2');

INSERT INTO airline VALUES ('CA', '中国国航');
INSERT INTO airline VALUES ('MU', '东方航空');
INSERT INTO airline VALUES ('CZ', '南方航空');
INSERT INTO airline VALUES ('HU', '海南航空');
INSERT INTO airline VALUES ('ZH', '深圳航空');

INSERT INTO airport VALUES ('PEK', '首都国际机场', 'PEK');
INSERT INTO airport VALUES ('PKX', '大兴国际机场', 'PEK');
INSERT INTO airport VALUES ('SHA', '虹桥国际机场', 'SHA');
INSERT INTO airport VALUES ('PVG', '浦东国际机场', 'SHA');
INSERT INTO airport VALUES ('CAN', '白云国际机场', 'CAN');
INSERT INTO airport VALUES ('SZX', '宝安国际机场', 'SZX');
INSERT INTO airport VALUES ('CTU', '双流国际机场', 'CTU');
INSERT INTO airport VALUES ('HGH', '萧山国际机场', 'HGH');
INSERT INTO airport VALUES ('XIY', '咸阳国际机场', 'XIY');
