/*
 * Describes the database schema for fourteen entity types to the ObjectBox library and returns a
 * store builder that already carries it. builder() turns the model from getModel() into bytes for
 * a new BoxStoreBuilder. It then registers the generated info object of each of the same fourteen
 * types. getModel() first records the highest entity, index and relation ids, then calls one
 * buildEntity method per type. Each of those opens an entity, gives it an id with a long uid and a
 * last-property marker, declares its properties, and closes it with entityDone(). Every id in the
 * model, whether entity, property or index, is given as such an id and uid pair.
 */
package com.example.penn.gtjhome.db.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    /**
     * Callers receive an unbuilt BoxStoreBuilder, so they can add their own settings before
     * building the store. The model is fixed when the builder is constructed. Each entity(...)
     * call then adds the generated info object for one type, in the same alphabetical order that
     * getModel uses.
     */
    public static BoxStoreBuilder builder() {
        // getModel() runs again on every call, so each returned builder holds its own newly
        // serialised copy of the model bytes.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(AutoScene_.__INSTANCE);
        builder.entity(Device_.__INSTANCE);
        builder.entity(DeviceLog_.__INSTANCE);
        builder.entity(DeviceSort_.__INSTANCE);
        builder.entity(GateWay_.__INSTANCE);
        builder.entity(Home_.__INSTANCE);
        builder.entity(JointControl_.__INSTANCE);
        builder.entity(NBDevice_.__INSTANCE);
        builder.entity(Room_.__INSTANCE);
        builder.entity(Scene_.__INSTANCE);
        builder.entity(Student_.__INSTANCE);
        builder.entity(Teacher_.__INSTANCE);
        builder.entity(Test_.__INSTANCE);
        builder.entity(User_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The entity marker matches the top entity declared below. Entity ids 1 to 14 are all
        // used: User is 1, Device 2, Home 3, and so on up to NBDevice, which is 14. NBDevice's
        // entity id carries the same uid as this marker.
        modelBuilder.lastEntityId(14, 3997076067809159L);
        // The only index id declared below is 1, on Home.userId. So the index marker value of 11
        // sits above every index id in this model.
        modelBuilder.lastIndexId(11, 247816333885511382L);
        modelBuilder.lastRelationId(3, 8562791496760895855L);
        // Each call completes its entity with entityDone() before returning, so the next call can
        // open the next entity on the same modelBuilder. The calls run in alphabetical order of
        // entity name.
        buildEntityAutoScene(modelBuilder);
        buildEntityDevice(modelBuilder);
        buildEntityDeviceLog(modelBuilder);
        buildEntityDeviceSort(modelBuilder);
        buildEntityGateWay(modelBuilder);
        buildEntityHome(modelBuilder);
        buildEntityJointControl(modelBuilder);
        buildEntityNBDevice(modelBuilder);
        buildEntityRoom(modelBuilder);
        buildEntityScene(modelBuilder);
        buildEntityStudent(modelBuilder);
        buildEntityTeacher(modelBuilder);
        buildEntityTest(modelBuilder);
        buildEntityUser(modelBuilder);
        // build() serialises everything added above into the byte array that builder() passes to
        // BoxStoreBuilder.
        return modelBuilder.build();
    }

    /**
     * Declares AutoScene as entity 11. Its property ids run from 1 to 15 with 10 unused.
     * lastPropertyId 15 repeats the id and uid of automateType, the highest property id listed.
     */
    private static void buildEntityAutoScene(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AutoScene");
        entityBuilder.id(11, 7835712972693468957L).lastPropertyId(15,
                938017817899758455L);
        entityBuilder.flags(1);
        // property(name, code) takes the stored field name and a type code. In this entity the id
        // property shares its type code with createTime and modifyTime. The id(...) that follows
        // gives the property id and uid.
        entityBuilder.property("id", 6).id(1, 3887252793105931855L).flags(129);
        // Lines are not in property-id order: homeIdX has id 13 but is declared second. A property
        // is identified by its id, not by where its line sits.
        entityBuilder.property("homeIdX", 5).id(13, 8223769927379578082L).flags(4);
        entityBuilder.property("gatewayMac", 9).id(2, 9071734553117037454L);
        entityBuilder.property("name", 9).id(3, 5061127114178532640L);
        entityBuilder.property("imgUrl", 9).id(4, 2165367167791922513L);
        entityBuilder.property("code", 5).id(5, 1156160764594072589L).flags(4);
        entityBuilder.property("triggerDeviceState", 9).id(6, 3057488012290103661L);
        entityBuilder.property("executeDeviceState", 9).id(7, 233114900599400697L);
        entityBuilder.property("createTime", 6).id(8, 646024995156068866L).flags(4);
        entityBuilder.property("modifyTime", 6).id(9, 919181705929875652L).flags(4);
        entityBuilder.property("defendStatus", 9).id(11, 7618035904485245201L);
        entityBuilder.property("triggerTime", 9).id(12, 4921983043933373187L);
        entityBuilder.property("triggerType", 5).id(14, 1405670451217603024L).flags(4);
        entityBuilder.property("automateType", 5).id(15, 938017817899758455L).flags(4);
        // Every buildEntity method ends with entityDone(), which finishes the entity so getModel
        // can open the next one.
        entityBuilder.entityDone();
    }

    /**
     * Device is entity 2 and has the most properties of any entity here, thirty in all. Property
     * ids 2, 14, 15, 16, 21 and 32 appear nowhere below. lastPropertyId 36 matches sort2, which
     * holds the highest id and the same uid. Unlike most entities in this model, Device sets no
     * entity flags.
     */
    private static void buildEntityDevice(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Device");
        entityBuilder.id(2, 7078447203311513434L).lastPropertyId(36,
                1114165028706712366L);
        entityBuilder.property("id", 6).id(1, 3015880280514347102L).flags(129);
        entityBuilder.property("gatewayIdX", 5).id(26, 2289929050310007177L).flags(4);
        entityBuilder.property("roomIdX", 5).id(17, 8418522221185570618L).flags(4);
        // homeId uses type code 6, while the homeIdX fields in AutoScene, GateWay, Room and Scene
        // use code 5.
        entityBuilder.property("homeId", 6).id(34, 3853778692233252008L).flags(4);
        entityBuilder.property("zigbeeMac", 9).id(3, 1202981506129035330L);
        entityBuilder.property("odIndex", 9).id(4, 340618085269680215L);
        entityBuilder.property("deviceType", 9).id(5, 3933579893311674831L);
        entityBuilder.property("productType", 9).id(6, 3034817444651418237L);
        entityBuilder.property("wifiMac", 9).id(7, 736950839664601652L);
        entityBuilder.property("wifiIp", 9).id(8, 4143162881624300188L);
        entityBuilder.property("name", 9).id(9, 1955667245395592481L);
        entityBuilder.property("imgUrl", 9).id(10, 5357120785950350895L);
        entityBuilder.property("type", 5).id(11, 4693290829482743252L).flags(4);
        entityBuilder.property("createTime", 6).id(12, 6682529439861890922L).flags(4);
        entityBuilder.property("modifyTime", 6).id(13, 1395282464239107370L).flags(4);
        entityBuilder.property("roomName", 9).id(18, 4002308115492890164L);
        entityBuilder.property("switchState", 9).id(19, 6737474707245126415L);
        entityBuilder.property("nowTime", 6).id(22, 5567998408194603023L).flags(4);
        entityBuilder.property("switchTime", 6).id(23, 268230391334178832L).flags(4);
        entityBuilder.property("actions", 9).id(20, 1590157462041048614L);
        entityBuilder.property("lwbz", 5).id(24, 6384927658063944195L).flags(4);
        entityBuilder.property("pushType", 5).id(29, 4216200826529522279L).flags(4);
        entityBuilder.property("deviceId", 5).id(30, 6885377529481589281L).flags(4);
        entityBuilder.property("centralAcCode", 9).id(31, 840991748066318970L);
        // sort2 is the only property in the whole model with type code 7. It is listed among lower
        // ids even though it holds the top id 36.
        entityBuilder.property("sort2", 7).id(36, 1114165028706712366L).flags(4);
        entityBuilder.property("infraredBtns", 9).id(25, 7005696077422526060L);
        entityBuilder.property("airCondition", 9).id(28, 7866849303482243879L);
        entityBuilder.property("fingerprints", 9).id(27, 8441766894028771958L);
        entityBuilder.property("musicRoomId", 9).id(33, 3173564805989433674L);
        entityBuilder.property("spreadingType", 9).id(35, 7256326815359078358L);
        entityBuilder.entityDone();
    }

    /**
     * DeviceLog is entity 12 with six properties. Ids 5 and 6 are unused, so lastPropertyId 8
     * points at modifyTime.
     */
    private static void buildEntityDeviceLog(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DeviceLog");
        entityBuilder.id(12, 7554572162734596805L).lastPropertyId(8,
                9113397842734580295L);
        entityBuilder.property("id", 6).id(1, 1512796644062889200L).flags(129);
        entityBuilder.property("gatewayMac", 9).id(2, 2173386539417360211L);
        entityBuilder.property("deviceMac", 9).id(3, 4282148289023317485L);
        entityBuilder.property("content", 9).id(4, 2920280598981925961L);
        entityBuilder.property("createTime", 6).id(7, 2738189449568279726L).flags(4);
        entityBuilder.property("modifyTime", 6).id(8, 9113397842734580295L).flags(4);
        entityBuilder.entityDone();
    }

    /**
     * DeviceSort is entity 7. Its id property carries flags 1, not the 129 that most id properties
     * here use; Student and Teacher do the same. Ids 1 to 3 are all used, and lastPropertyId 3
     * matches sort.
     */
    private static void buildEntityDeviceSort(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DeviceSort");
        entityBuilder.id(7, 4025623229236384094L).lastPropertyId(3,
                7167522145887725346L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 154508379225868418L).flags(1);
        entityBuilder.property("zigbeeMac", 9).id(2, 6648944772357626173L);
        entityBuilder.property("sort", 5).id(3, 7167522145887725346L).flags(4);
        entityBuilder.entityDone();
    }

    /**
     * GateWay is entity 10. Property ids 8 and 9 are unused. homeIdX holds id 14 yet is listed
     * second, and lastPropertyId 19 matches manufacturerCode.
     */
    private static void buildEntityGateWay(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("GateWay");
        entityBuilder.id(10, 777791608776493651L).lastPropertyId(19,
                105212148582613537L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4909992585207266094L).flags(129);
        entityBuilder.property("homeIdX", 5).id(14, 2766452030944110575L).flags(4);
        entityBuilder.property("zigbeeMac", 9).id(2, 5471762007477096145L);
        entityBuilder.property("wifiMac", 9).id(3, 5920392310853315792L);
        entityBuilder.property("wifiIp", 9).id(4, 4720472461229282941L);
        entityBuilder.property("name", 9).id(5, 8705412390511340399L);
        entityBuilder.property("zdrwbz", 9).id(10, 1487650932216198652L);
        entityBuilder.property("createTime", 6).id(6, 6121164650007708011L).flags(4);
        entityBuilder.property("modifyTime", 6).id(7, 7589972866850990170L).flags(4);
        entityBuilder.property("defendStatus", 9).id(11, 3138189289264722914L);
        entityBuilder.property("alarmStatus", 9).id(12, 4145787816872601784L);
        entityBuilder.property("imgUrl", 9).id(13, 7595874609945593343L);
        entityBuilder.property("nowTime", 6).id(15, 6033326097674381442L).flags(4);
        entityBuilder.property("switchTime", 6).id(16, 3969110512708339887L).flags(4);
        entityBuilder.property("hardwareVersionNumber", 9).id(17, 7459183865026674869L);
        entityBuilder.property("softwareVersionNumber", 9).id(18, 789671397679224814L);
        entityBuilder.property("manufacturerCode", 9).id(19, 105212148582613537L);
        entityBuilder.entityDone();
    }

    /**
     * Home is entity 3. Property ids 8 and 10 are unused, and lastPropertyId 12 matches
     * ezAccountToken. Besides plain fields, it declares userId, the only property in this model
     * that names another entity.
     */
    private static void buildEntityHome(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Home");
        entityBuilder.id(3, 3489938507514428266L).lastPropertyId(12,
                266070055112736164L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 1644337121102881043L).flags(129);
        entityBuilder.property("name", 9).id(3, 6503405372221405927L);
        entityBuilder.property("imgUrl", 9).id(4, 4866941556592687471L);
        entityBuilder.property("createTime", 6).id(5, 5954337110039455063L).flags(4);
        entityBuilder.property("modifyTime", 6).id(6, 5025166984164656245L).flags(4);
        entityBuilder.property("appUserHomeRelation", 5).id(7, 9151093092502366130L).flags(4);
        // isArming is the only property in the model with type code 1.
        entityBuilder.property("isArming", 1).id(9, 8506023659706477770L).flags(4);
        entityBuilder.property("ezAccountId", 9).id(11, 6512518377315019487L);
        entityBuilder.property("ezAccountToken", 9).id(12, 266070055112736164L);
        // This overload also names the target entity "User" and the name "user". Its type code 11
        // and flags 1548 are used by no other property. indexId(1, ...) gives it the model's only
        // index, which is the one the index marker in getModel sits above.
        entityBuilder.property("userId", "User", "user", 11).id(2, 3666172806674857707L).flags(1548).indexId(1, 6747375675442395521L);
        entityBuilder.entityDone();
    }

    /**
     * JointControl is entity 13. It uses every property id from 1 to 12, though not in listing
     * order, and lastPropertyId 12 matches endDeviceNum.
     */
    private static void buildEntityJointControl(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("JointControl");
        entityBuilder.id(13, 634993307413827844L).lastPropertyId(12,
                504859416541744954L);
        entityBuilder.property("id", 6).id(1, 6101292783353244865L).flags(129);
        entityBuilder.property("startDeviceId", 5).id(2, 8450386278142808553L).flags(4);
        entityBuilder.property("endDeviceId", 5).id(3, 3757985877982759530L).flags(4);
        entityBuilder.property("startDeviceName", 9).id(6, 413541864060483413L);
        entityBuilder.property("endDeviceName", 9).id(7, 7114961585903444723L);
        entityBuilder.property("createTime", 6).id(4, 1858539064548417399L).flags(4);
        entityBuilder.property("modifyTime", 6).id(5, 2809812732847340471L).flags(4);
        entityBuilder.property("indexId", 5).id(8, 980623408859209124L).flags(4);
        entityBuilder.property("startDeviceMac", 9).id(9, 1955612631633509768L);
        entityBuilder.property("endDeviceMac", 9).id(10, 22577187943671381L);
        entityBuilder.property("startDeviceNum", 9).id(11, 6949435744998667596L);
        entityBuilder.property("endDeviceNum", 9).id(12, 504859416541744954L);
        entityBuilder.entityDone();
    }

    /**
     * NBDevice is entity 14, the one named by the entity marker in getModel. Property id 1 is
     * unused and ids 2 to 17 are all taken. lastPropertyId 17 matches nbMeterAction.
     */
    private static void buildEntityNBDevice(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("NBDevice");
        entityBuilder.id(14, 3997076067809159L).lastPropertyId(17,
                2894502766568863417L);
        entityBuilder.flags(1);
        // Here the id property holds property id 14 and flags 131, whereas most entities give
        // their id property id 1 and flags 129. NBDeviceCursor reads these ids through NBDevice_,
        // so any renumbering must keep the two in step.
        entityBuilder.property("id", 6).id(14, 6275586214863988166L).flags(131);
        entityBuilder.property("appUserId", 6).id(12, 5605801835992782033L).flags(4);
        entityBuilder.property("operator", 9).id(13, 8334847690370815162L);
        entityBuilder.property("type", 5).id(15, 8980457370026900372L).flags(4);
        entityBuilder.property("deviceId", 9).id(2, 1746103222205358603L);
        entityBuilder.property("psk", 9).id(3, 8405090913278602177L);
        entityBuilder.property("nodeId", 9).id(4, 7581545108262964888L);
        entityBuilder.property("name", 9).id(5, 9188467279760600443L);
        entityBuilder.property("imgUrl", 9).id(6, 5873396076353325017L);
        entityBuilder.property("description", 9).id(7, 7920971493156374140L);
        entityBuilder.property("region", 9).id(8, 4609378275147162194L);
        entityBuilder.property("location", 9).id(9, 4876540167576920248L);
        entityBuilder.property("status", 9).id(10, 3404665320193974225L);
        entityBuilder.property("mute", 9).id(11, 3203155800989912665L);
        entityBuilder.property("modifyTime", 6).id(16, 5889412388450896864L).flags(4);
        entityBuilder.property("nbMeterAction", 9).id(17, 2894502766568863417L);
        entityBuilder.entityDone();
    }

    /**
     * Room is entity 4. Property id 2 is unused. homeIdX carries the top id 7 even though it is
     * listed second, and lastPropertyId shares its uid.
     */
    private static void buildEntityRoom(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Room");
        entityBuilder.id(4, 2028997012922290079L).lastPropertyId(7,
                9204242958780522364L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4638535490228964555L).flags(129);
        entityBuilder.property("homeIdX", 5).id(7, 9204242958780522364L).flags(4);
        entityBuilder.property("name", 9).id(3, 7902817737797720081L);
        entityBuilder.property("imgUrl", 9).id(4, 5881536896997018869L);
        entityBuilder.property("createTime", 6).id(5, 6941497403179290951L).flags(4);
        entityBuilder.property("modifyTime", 6).id(6, 7630006947950130805L).flags(4);
        entityBuilder.entityDone();
    }

    /**
     * Scene is entity 6. It declares only property ids 1, 14 to 22 and 24. lastPropertyId 24
     * matches homeIdX, which is listed second. Scene has no modifyTime field.
     */
    private static void buildEntityScene(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Scene");
        entityBuilder.id(6, 6227900257292646611L).lastPropertyId(24,
                1716157471182518201L);
        entityBuilder.property("id", 6).id(1, 928512694766583882L).flags(129);
        entityBuilder.property("homeIdX", 5).id(24, 1716157471182518201L).flags(4);
        entityBuilder.property("name", 9).id(14, 652954981760643941L);
        entityBuilder.property("imgUrl", 9).id(15, 8661297575188126876L);
        entityBuilder.property("code", 5).id(16, 2358961267310740260L).flags(4);
        entityBuilder.property("fixedTime", 9).id(17, 1338698074140477327L);
        entityBuilder.property("executeDeviceState", 9).id(18, 1645845218323920751L);
        entityBuilder.property("isShow", 5).id(19, 7634645985435801376L).flags(4);
        entityBuilder.property("sceneType", 5).id(20, 4742921051978778337L).flags(4);
        entityBuilder.property("createTime", 6).id(21, 6680392048655433873L).flags(4);
        entityBuilder.property("sort", 5).id(22, 6877766199001171525L).flags(4);
        entityBuilder.entityDone();
    }

    /**
     * Student is entity 8 with an id and a name. Its lastPropertyId is 3, one above the highest
     * declared id 2, and carries a uid of its own.
     */
    private static void buildEntityStudent(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Student");
        entityBuilder.id(8, 3760820070800973719L).lastPropertyId(3,
                5608035461497400185L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4233212609210314121L).flags(1);
        entityBuilder.property("name", 9).id(2, 865673070188712046L);
        entityBuilder.entityDone();
    }

    /**
     * Teacher is entity 9 with an id and a name. lastPropertyId 2 shares its id and uid with name.
     */
    private static void buildEntityTeacher(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Teacher");
        entityBuilder.id(9, 5002653460011029300L).lastPropertyId(2, 4131154472443277518L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4548872342052146955L).flags(1);
        entityBuilder.property("name", 9).id(2, 4131154472443277518L);
        entityBuilder.entityDone();
    }

    /**
     * Test is entity 5. Unlike Student and Teacher, its id property uses flags 129, and
     * lastPropertyId 2 matches name.
     */
    private static void buildEntityTest(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Test");
        entityBuilder.id(5, 2399004848430493814L).lastPropertyId(2, 8709315908922706674L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4249480973797575682L).flags(129);
        entityBuilder.property("name", 9).id(2, 8709315908922706674L);
        entityBuilder.entityDone();
    }

    /**
     * User is entity 1 and the entity that Home.userId names. Its id property uses property id 13.
     * Ids 1, 2, 15 and 16 are unused, and lastPropertyId 18 matches openidQQ, the last line.
     */
    private static void buildEntityUser(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("User");
        entityBuilder.id(1, 6192503678757013782L).lastPropertyId(18, 3312788242708440927L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(13, 664510835640578215L).flags(129);
        entityBuilder.property("companyUserId", 5).id(3, 6925927450237732933L).flags(4);
        entityBuilder.property("account", 9).id(4, 6748332645042426261L);
        entityBuilder.property("password", 9).id(5, 6272226065909527886L);
        entityBuilder.property("nickName", 9).id(6, 944530203551362000L);
        entityBuilder.property("imgUrl", 9).id(7, 6794576184601321073L);
        entityBuilder.property("token", 9).id(8, 703419289764001161L);
        entityBuilder.property("sourceType", 5).id(9, 8494086790569675839L).flags(4);
        entityBuilder.property("sourceId", 9).id(10, 2373134329759973221L);
        entityBuilder.property("createTime", 6).id(11, 8911649777140439364L).flags(4);
        entityBuilder.property("modifyTime", 6).id(12, 9148044719652156452L).flags(4);
        entityBuilder.property("openidWeiXin", 9).id(17, 5575608271927742299L);
        entityBuilder.property("openidQQ", 9).id(18, 3312788242708440927L);
        // selectedHomeId is listed last, but its id 14 is lower than those of the two openid
        // fields above it.
        entityBuilder.property("selectedHomeId", 6).id(14, 8289172149258809924L).flags(4);
        entityBuilder.entityDone();
    }
}
