package com.torrorex.neo4j.template;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.neo4j.driver.Driver;
import org.neo4j.driver.Record;
import org.neo4j.driver.Result;
import org.neo4j.driver.Session;
import org.neo4j.driver.Transaction;
import org.neo4j.driver.exceptions.Neo4jException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Neo4j图数据库操作模板类，封装与Neo4j的数据交互逻辑。
 * <p>
 * 本类使用Neo4j的Driver API，通过执行Cypher SQL语句实现图数据库的操作。
 * 支持以下功能：
 * 1. 执行读取查询并返回结果。
 * 2. 执行写入操作，如创建、更新、删除节点和关系。
 * 3. 批量提交事务操作，确保事务的一致性和原子性。
 * </p>
 */
public class Neo4jTemplate implements GraphOperationTemplate {
    private static final Logger log = LoggerFactory.getLogger(Neo4jTemplate.class);

    /**
     * The driver is shared and never closed in this class. Each method opens and closes its own
     * session.
     */
    private final Driver driver;

    /**
     * Neo4jAutoConfigure also constructs this class explicitly with the same Driver.
     */
    @Autowired
    public Neo4jTemplate(Driver driver) {
        this.driver = driver;
    }

    /**
     * Labels, relationship types and property names cannot be passed as Cypher parameters, so they
     * are spliced into the query text through this method, while values always go in as
     * $parameters. Each embedded backtick is doubled and the whole name is wrapped in backticks,
     * so a`b becomes `a``b`. A null name throws NullPointerException.
     */
    private static String quoteIdentifier(String name) {
        return "`" + name.replace("`", "``") + "`";
    }


    /**
     * 执行查询语句的模板方法。
     *
     * <p>
     * <strong>返回值说明：</strong>O(n) 其中，n 表示返回的记录数。<br/>
     * 【尽量精确查询，缩短查询时间】
     * </p>
     *
     * @return 返回一个包含查询结果的列表，每个元素是一个 Map，键是字段名，值是字段值；查询出错时记录日志并抛出异常
     */
    @Override
    public List<Map<String, Object>> executeReadQuery(String cypherQuery) {
        // A null or empty query is logged and returns an immutable empty list without opening a
        // session.
        if(StringUtils.isEmpty(cypherQuery)){
            log.error("cyphersql is not allow null");
            return Collections.emptyList();
        }

        List<Map<String, Object>> resultList = new ArrayList<>();
        // The statement runs in an auto-commit call on the session rather than an explicit
        // transaction. Try-with-resources closes the session even if reading fails.
        try (Session session = driver.session()) {
            Result result = session.run(cypherQuery);

            // 将查询结果映射到一个列表中
            while (result.hasNext()) {
                Record record = result.next();
                // Map keys are the column names of the query's RETURN clause.
                resultList.add(record.asMap());
            }
        } catch (Neo4jException e) {
            // The error is logged and rethrown, so the caller never takes a failed read for a
            // result.
            log.error("executeReadCypherQuery eror", e);
            throw e;
        }

        return resultList;
    }


    /**
     * 执行事务操作的 SQL 语句，根据传入的 Cypher SQL 执行事务操作。
     * <p>
     * 该方法将传入的语句作为一条语句在一个事务中执行并提交，如果执行中遇到异常，事务将被回滚。
     * </p>
     *
     * @param cypherExecuteSql Cypher SQL 语句
     * @throws RuntimeException 如果执行过程中发生数据库错误或其他异常
     */
    @Override
    public void exciteTransactionSql(String cypherExecuteSql) {
        // An empty statement is only logged. No exception is thrown and nothing runs.
        if (StringUtils.isEmpty(cypherExecuteSql)) {
            log.error("cyphersql is not allow null");
            return;
        }

        // Resources close in reverse order, so the transaction closes before the session. A
        // transaction closed without commit is rolled back.
        try (Session session = driver.session();
             Transaction tx = session.beginTransaction()) {
            // 执行语句
            tx.run(cypherExecuteSql);
            tx.commit();  // 提交事务
        } catch (RuntimeException e) {
            log.error("Error creating or updating node", e);
            // The exception is rethrown after logging so the caller still sees the failure.
            throw e;
        }
    }

    /**
     * 执行多个 Cypher SQL 语句，并将这些语句的执行放在一个事务中。
     * 该方法使用事务提交多条语句，若出现错误，事务将回滚。
     *
     * @param batchCypherSql 需要执行的多个 Cypher SQL 语句，每个语句通过分号分隔。
     * @throws RuntimeException 如果执行 SQL 语句时发生异常（例如连接问题或语法错误）。
     */
    @Override
    public void executeBatchTransactionSql(String batchCypherSql) {
        // An empty batch is only logged and returns without running anything.
        if (StringUtils.isEmpty(batchCypherSql)) {
            log.error("cyphersql is not allow null");
            return;
        }

        // All statements share one transaction, so either every piece commits or none does. The
        // text is split on every ';', so a statement must not contain a semicolon inside a string
        // literal. String.split drops trailing empty pieces: "A; B;" gives ["A", " B"].
        try (Session session = driver.session();
             Transaction tx = session.beginTransaction()) {

            // 按分号拆分多个语句
            String[] statements = batchCypherSql.split(";");

            // 执行事务中的每条语句
            for (String statement : statements) {
                // Blank pieces, as from "A;;B", are skipped rather than sent to the server.
                if (!statement.trim().isEmpty()) {
                    tx.run(statement.trim());
                }
            }

            // 提交事务
            tx.commit();
        } catch (RuntimeException e) {
            log.error("Error creating or updating node", e);
            throw e;
        }
    }


    /**
     * 批量提交事务，通过参数绑定的方式执行多条 Cypher SQL 语句。
     * <p>
     * 该方法将多个 SQL 语句按分号分割，并对每个语句和对应的属性列表进行批量事务提交。
     * 以 replacementKeys 为参数名，将属性列表中对应的 Map 绑定到每个语句中执行。
     * 事务执行过程中，所有语句将作为一个事务提交，若有任何一条语句失败，整个事务将回滚。
     *
     * <p><strong>示例：</strong></p>
     * <pre>{@code
     * String batchCypherSql = "CREATE (n:Person {name: $props.name}); CREATE (n:Person {name: $props.name})";
     * List<Map<String, Object>> propertiesList = Arrays.asList(new HashMap<String, Object>() {{
     *     put("name", "Alice");
     * }}, new HashMap<String, Object>() {{
     *     put("name", "Bob");
     * }});
     * platformTransactionManager.executeBatchTransactionSql(batchCypherSql, "props", propertiesList);
     * }</pre>
     *
     * @param batchCypherSql  需要执行的多个 Cypher SQL 语句，多个语句之间通过分号分隔。
     * @param replacementKeys 参数名，每条语句中该参数绑定为属性列表中对应的 Map。
     * @param propertiesList  包含每个语句对应的属性列表，每个 Map 中包含该语句所用的值。
     * @throws RuntimeException 如果执行 SQL 语句时发生异常（例如连接问题或语法错误）。
     */
    @Override
    public void executeBatchTransactionSql(String batchCypherSql, String replacementKeys, List<Map<String, Object>> propertiesList) {
        // The three checks return silently after logging. None of them throws, so the caller
        // cannot tell this case from success.
        if (StringUtils.isEmpty(batchCypherSql)) {
            log.error("batchCypherSql is not allow null");
            return;
        }

        if (CollectionUtils.isEmpty(propertiesList)) {
            log.error("propertiesList is not allow null");
            return;
        }

        if (StringUtils.isEmpty(replacementKeys)) {
            log.error("replacementKeys is not allow null");
            return;
        }

        try (Session session = driver.session();
             Transaction tx = session.beginTransaction()) {

            // 按分号拆分多个语句
            String[] statements = batchCypherSql.split(";");

            // 执行事务中的每条语句
            int i = 0;
            // i counts every piece of the split, blank ones included, so map i always pairs with
            // raw piece i. For example "A;;B" with [m0, m1, m2] runs A with m0 and B with m2. If
            // there are more pieces than maps, IndexOutOfBoundsException is logged and rethrown,
            // and the transaction rolls back. Extra maps are ignored.
            for (String statement : statements) {
                if (!statement.trim().isEmpty()) {
                    // 准备参数
                    Map<String, Object> parameters = new HashMap<>();
                    // Each statement gets a single parameter named replacementKeys, holding the
                    // whole map. Fields are read as $key.field, for example $props.name.
                    parameters.put(replacementKeys, propertiesList.get(i));

                    tx.run(statement.trim(), parameters);
                }

                i++;
            }

            // 提交事务
            tx.commit();
        } catch (RuntimeException e) {
            log.error("Error creating or updating node", e);
            throw e;
        }
    }

    /**
     * 批量提交事务，通过参数化查询执行 Cypher SQL 语句。
     * <p>
     * 该方法用于执行一个批量的 Cypher SQL 语句，并将每个语句与相应的参数一起提交。
     * 事务将保证所有的 SQL 语句在一个原子操作中被执行，如果任何一条语句失败，事务将回滚。
     *
     * <p><strong>示例：</strong></p>
     * <pre>{@code
     * String batchCypherSql = "CREATE (n:Person {name: $name}); CREATE (n:Person {name: $name})";
     * List<Map<String, Object>> parameters = Arrays.asList(new HashMap<String, Object>() {{
     *     put("name", "Alice");
     * }}, new HashMap<String, Object>() {{
     *     put("name", "Bob");
     * }});
     * platformTransactionManager.executeBatchTransactionSqlByReplacement(batchCypherSql, parameters);
     * }</pre>
     *
     * @param batchCypherSql 需要执行的多个 Cypher SQL 语句，多个语句之间通过分号分隔。
     * @param parameters     一个包含参数的列表，其中每个参数 Map 与 SQL 语句中的占位符一一对应。
     * @throws RuntimeException 如果执行 SQL 语句时发生异常（例如连接问题或语法错误）。
     */
    @Override
    public void executeBatchTransactionSqlByReplacement(String batchCypherSql, List<Map<String, Object>> parameters) {
        // There are no emptiness checks here. A null batch throws NullPointerException inside the
        // try, so it is logged and rethrown.
        try (Session session = driver.session();
             Transaction tx = session.beginTransaction()) {
            // 执行 Cypher 语句步骤拆分
            String[] statements = batchCypherSql.split(";");

            // 执行事务中的每条语句
            int i = 0;
            for (String statement : statements) {
                if (!statement.trim().isEmpty()) {
                    // Here the map itself is the statement's parameter map, so its keys must match
                    // the $names in piece i.
                    tx.run(statement.trim(), parameters.get(i));
                }

                // The index advances for blank pieces too, the same pairing rule as the keyed
                // overload.
                i++;
            }

            // 提交事务
            tx.commit();
        } catch (RuntimeException e) {
            log.error("Error creating or updating node", e);
            throw e;
        }
    }

    // ==================== 节点创建或修改 ====================

    /**
     * 新增或修改节点及其属性
     *
     * <p><strong>功能说明：</strong></p>
     * <p>该方法用于根据标签和属性创建或更新节点。如果节点已经存在，则更新其属性；如果节点不存在，则创建新节点并设置属性。</p>
     *
     *
     * <p><strong>参数说明：</strong></p>
     * <ul>
     *     <li><strong>label</strong>：节点的标签，例如 "Person"。标签将决定节点的类型。</li>
     *     <li><strong>properties</strong>：节点的属性，以 Map 的形式传递。键为属性名称，值为属性值。</li>
     * </ul>
     *
     * <p><strong>注意事项：</strong></p>
     * <ul>
     *     <li>该方法使用 Merge 操作来创建节点，如果节点已存在，则更新其属性。</li>
     * </ul>
     *
     *
     * <p><strong>使用示例：</strong></p>
     * <pre>{@code
     *  Map<String, Object> properties = new HashMap<>();
     *  properties.put("name", "Bob");
     *  properties.put("age", 25);
     *  properties.put("id", "123456");
     *
     *  int result = neo4jOperations.createOrUpdateNode("Person", properties);
     *  System.out.println("操作成功，影响行数：" + result);
     *}</pre>
     *
     * @param label      节点的标签，例如 "Person"
     * @param properties 节点的属性，以 Map 形式传递，键为属性名称，值为属性值
     * @return 操作成功时返回 1，表示节点创建或更新成功；如果失败，会抛出异常。
     * @throws RuntimeException 如果操作失败，抛出异常
     */
    @Override
    public int createOrUpdateNode(String label, Map<String, Object> properties) {
        // 获取节点的 ID 属性
        Object nodeId = properties.get("id");

        // A missing or null id throws IllegalArgumentException before any session is opened. This
        // exception is not logged.
        if (nodeId == null) {
            throw new IllegalArgumentException("新增或修改节点的时候，id必须指定");
        }

        // 构建 Cypher 查询语句，使用 id 来确保唯一性
        String cypherQuery = "MERGE (n:" + quoteIdentifier(label) + " {id: $nodeId})" +
                " ON CREATE SET n += $properties" +
                " ON MATCH SET n += $properties";

        // 准备参数
        Map<String, Object> parameters = new HashMap<>();
        // The id is read from properties, so properties still carries it, and += writes the same
        // id back. On both create and match, keys in the map are added or overwritten, while
        // existing properties not in the map are kept. A null value in the map removes that
        // property.
        parameters.put("nodeId", nodeId);
        parameters.put("properties", properties);


        try (Session session = driver.session();
             Transaction tx = session.beginTransaction()) {
            // 执行合并操作
            tx.run(cypherQuery, parameters);

            // 提交事务
            tx.commit();


            // 返回成功
            return 1;
        } catch (RuntimeException e) {
            log.error("Error creating or updating node", e);
            throw e;
        }
    }

    /**
     * 根据节点标签和节点ID，删除节点及其所有关系
     *
     * <p><strong>功能说明：</strong></p>
     * <p>该方法用于删除指定标签和节点ID的节点，并自动去除该节点所关联的所有关系。</p>
     *
     * <p><strong>参数说明：</strong></p>
     * <ul>
     *     <li><strong>nodeLabel</strong>：要删除节点的标签，例如 "Person"。</li>
     *     <li><strong>nodeId</strong>：要删除节点的 ID，通常是一个唯一标识符。</li>
     * </ul>
     *
     * <p><strong>注意事项：</strong></p>
     * <ul>
     *     <li>该方法会删除指定标签和ID的节点，并自动去除该节点的所有关系。</li>
     *     <li>如果节点不存在，则不会有任何影响。</li>
     * </ul>
     *
     * <p><strong>使用示例：</strong></p>
     * <pre>{@code
     *  // 删除标签为 Person，ID 为 12345 的节点及其所有关系
     *  neo4jOperations.deleteNodeAndRelationships("Person", 12345);
     *}</pre>
     *
     * @param nodeLabel 节点的标签
     * @param nodeId    节点的唯一标识符
     * @throws RuntimeException 如果操作失败，抛出异常
     */
    @Override
    public void deleteNodeAndRelationships(String nodeLabel, Object nodeId) {
        // Cypher 语句：根据标签和 ID 查找节点并删除
        String cypherQuery = "MATCH (n:" + quoteIdentifier(nodeLabel) + " {id: $nodeId})" +
                "DETACH DELETE n";

        // 准备参数
        Map<String, Object> parameters = new HashMap<>();
        // A null nodeId matches no node, because Cypher equality with null is never true. With no
        // match nothing is deleted, the empty transaction still commits and no exception follows.
        // DETACH DELETE removes the node's relationships before the node.
        parameters.put("nodeId", nodeId);

        try (Session session = driver.session();
             Transaction tx = session.beginTransaction()) {

            // 执行删除节点操作
            tx.run(cypherQuery, parameters);

            // 提交事务
            tx.commit();
        } catch (RuntimeException e) {
            log.error("Error deleting node and its relationships", e);
            throw e;
        }
    }

    /**
     * 新增或修改节点及其属性
     *
     * <p><strong>功能说明：</strong></p>
     * <p>该方法用于根据标签和属性创建或更新节点。如果节点已经存在，则更新其属性；如果节点不存在，则创建新节点并设置属性。</p>
     *
     * <p><strong>参数说明：</strong></p>
     * <ul>
     *     <li><strong>label</strong>：节点的标签，例如 "Person"。标签将决定节点的类型。</li>
     *     <li><strong>properties</strong>：节点的属性，以 Map 的形式传递。键为属性名称，值为属性值。</li>
     * </ul>
     *
     * <p><strong>注意事项：</strong></p>
     * <ul>
     *     <li>该方法使用 Merge 操作来创建节点，如果节点已存在，则更新其属性。</li>
     * </ul>
     *
     *
     * <p><strong>使用示例：</strong></p>
     * <pre>{@code
     *  Map<String, Object> nodeProperties = new HashMap<>();
     *  nodeProperties.put("name", "Bob");
     *  nodeProperties.put("age", 25);
     *
     *  // 创建或修改 Person 节点
     *  int result = platformTransactionManager.mergeNodeWithProperties("Person", "name", "Bob", nodeProperties);
     *  System.out.println("节点修改成功，返回值:" + result);
     *}</pre>
     *
     * @param label        节点的标签，例如 "Person"
     * @param matchProperty 用于匹配节点的属性名，例如 "name"
     * @param matchValue    用于匹配节点的属性值，例如 "Bob"
     * @param properties   节点的属性，以 Map 形式传递，键为属性名称，值为属性值
     * @return 操作成功时返回 1，表示节点创建或更新成功；如果失败，会抛出异常。
     * @throws RuntimeException 如果操作失败，抛出异常
     */
    @Override
    public int mergeNodeWithProperties(String label, String matchProperty, Object matchValue, Map<String, Object> properties) {
        // 构建 Cypher 查询语句，使用 matchProperty 条件来确保唯一性
        String cypherQuery = "MERGE (n:" + quoteIdentifier(label) + " {" + quoteIdentifier(matchProperty) + ": $matchValue})" +
                " ON CREATE SET n += $properties" +
                " ON MATCH SET n += $properties";

        // 准备参数
        Map<String, Object> parameters = new HashMap<>();
        // The match property name is spliced as a quoted identifier and its value is bound as a
        // parameter. On create the node gets matchProperty set to matchValue from the MERGE
        // pattern, and properties is then applied. If properties holds a different value for
        // matchProperty, it overwrites the matched value.
        parameters.put("matchValue", matchValue);
        parameters.put("properties", properties);

        try (Session session = driver.session();
             Transaction tx = session.beginTransaction()) {

            // 执行合并操作
            tx.run(cypherQuery, parameters);

            // 提交事务
            tx.commit();

            // 返回成功标志
            return 1;
        } catch (RuntimeException e) {
            log.error("Error merging node with properties", e);
            throw e;
        }
    }


    // ================= 关系创建或更新 ====================

    /**
     * 创建或更新关系
     *
     * <p><strong>功能说明：</strong></p>
     * <p>该方法用于在 Neo4j 数据库中创建两个节点之间的关系，如果相同类型的关系已经存在，则更新它的属性。</p>
     *
     * <p><strong>参数说明：</strong></p>
     * <ul>
     *     <li><strong>startNodeLabel</strong>：起始节点的标签，例如 "Person"，用于确定关系的起点。</li>
     *     <li><strong>endNodeLabel</strong>：目标节点的标签，例如 "Facility"，用于确定关系的目标点。</li>
     *     <li><strong>relationshipType</strong>：关系的类型，例如 "BORN_IN"，表示两者之间的关联。</li>
     *     <li><strong>startNodeId</strong>：起始节点的唯一标识符，通常是一个 ID 或属性值，用来定位起始节点。</li>
     *     <li><strong>endNodeId</strong>：目标节点的唯一标识符，通常是一个 ID 或属性值，用来定位目标节点。</li>
     *     <li><strong>relationshipProperties</strong>：关系的属性，键值对格式，表示关系中的其他数据。</li>
     * </ul>
     *
     * <p><strong>注意事项：</strong></p>
     * <ul>
     *     <li>该方法使用 Merge 操作来确保关系唯一。如果相同类型的关系已经存在，则更新关系的属性。</li>
     * </ul>
     *
     *
     * <p><strong>使用示例：</strong></p>
     * <pre>{@code
     *  Map<String, Object> relationshipProperties = new HashMap<>();
     *  relationshipProperties.put("year", 2021);
     *
     *  int result = platformTransactionManager.createOrUpdateRelationship(
     *      "Person", "Facility", "BORN_IN", "AC68",
     *      "002364",  relationshipProperties
     *  );
     *  System.out.println("关系更新成功，返回值:" + result);
     *}</pre>
     *
     * @param startNodeLabel         起始节点的标签，例如 "Person"
     * @param endNodeLabel           目标节点的标签，例如 "Facility"
     * @param relationshipType       关系类型，例如 "BORN_IN"
     * @param startNodeId            起始节点的 ID 或唯一标识符
     * @param endNodeId              目标节点的 ID 或唯一标识符
     * @param relationshipProperties 关系的属性，例如 "year" 等
     * @return 操作成功时返回 1，表示关系创建或更新成功；如果失败，会抛出异常。
     * @throws RuntimeException 如果操作失败，抛出异常
     */
    @Override
    public int createOrUpdateRelationship(String startNodeLabel, String endNodeLabel, String relationshipType, Object startNodeId, Object endNodeId, Map<String, Object> relationshipProperties) {
        // 构建 Cypher 查询语句，使用 MERGE 来确保唯一性
        String cypherQuery = "MATCH (a:" + quoteIdentifier(startNodeLabel) + ") WHERE a.id = $startNodeId " +
                "MATCH (b:" + quoteIdentifier(endNodeLabel) + ") WHERE b.id = $endNodeId " +
                "MERGE (a)-[r:" + quoteIdentifier(relationshipType) + "]->(b) " +
                "ON CREATE SET r += $relationshipProperties " +
                "ON MATCH SET r += $relationshipProperties";

        // 准备参数
        Map<String, Object> parameters = new HashMap<>();
        // If either node is not found, MATCH yields no rows and MERGE creates nothing. If several
        // nodes share an id, every start/end pair gets merged. MERGE keys only on the type and
        // direction a to b, so repeated calls update one relationship rather than adding another.
        parameters.put("startNodeId", startNodeId);
        parameters.put("endNodeId", endNodeId);
        parameters.put("relationshipProperties", relationshipProperties);


        try (Session session = driver.session();
             Transaction tx = session.beginTransaction()) {
            tx.run(cypherQuery, parameters);

            // 提交事务
            tx.commit();


            // 1 is returned after commit whether or not any relationship was created or matched.
            return 1;
        } catch (RuntimeException e) {
            log.error("Error creating or updating relationship", e);
            throw e;
        }
    }

    /**
     * 删除两个指定节点之间关系的特定属性。
     *
     * <p><strong>功能说明：</strong></p>
     * <p>该方法会删除两个指定节点之间的关系中指定的属性。</p>
     *
     * <p><strong>参数说明：</strong></p>
     * <ul>
     *     <li><strong>startNodeLabel</strong>：起始节点的标签，用于确定关系的源节点。</li>
     *     <li><strong>endNodeLabel</strong>：目标节点的标签，用于确定关系的目标节点。</li>
     *     <li><strong>relationshipType</strong>：关系类型，例如 "BORN_IN"，表示两者之间的关联。</li>
     *     <li><strong>startNodeId</strong>：起始节点的唯一标识符，通常是一个 ID 或属性值，用来定位起始节点。</li>
     *     <li><strong>endNodeId</strong>：目标节点的唯一标识符，通常是一个 ID 或属性值，用来定位目标节点。</li>
     *     <li><strong>propertyNames</strong>：需要删除的关系属性列表，指定要删除的关系中的属性。</li>
     * </ul>
     *
     *
     * <p><strong>注意事项：</strong></p>
     * <ul>
     *     <li>该方法仅删除指定节点之间的关系中的属性，不会删除关系本身。</li>
     * </ul>
     *
     * <p><strong>使用示例：</strong></p>
     * <pre>{@code
     *  List<String> propertiesToRemove = Arrays.asList("year", "name");
     *
     *  int result = platformTransactionManager.deleteRelationshipProperties(
     *      "wgrz", "syrk", "wgzx", "AC68","002364", propertiesToRemove
     *  );
     *  System.out.println("关系更新成功，返回值:" + result);
     *}</pre>
     *
     * @param startNodeLabel   起始节点的标签，用于确定关系的源节点。
     * @param endNodeLabel     目标节点的标签，用于确定关系的目标节点。
     * @param relationshipType 关系类型，表示两者之间的关系类型。
     * @param startNodeId      起始节点的唯一标识符。
     * @param endNodeId        目标节点的唯一标识符。
     * @param propertyNames    要删除的关系属性列表。
     * @return 操作成功时返回1，表示删除成功；如果失败，会抛出异常。
     * @throws RuntimeException 如果操作失败，抛出异常。
     */
    @Override
    public int deleteRelationshipProperties(String startNodeLabel, String endNodeLabel, String relationshipType, Object startNodeId, Object endNodeId, List<String> propertyNames) {
        // 构建 Cypher 查询语句
        StringBuilder cypherQuery = new StringBuilder(
                "MATCH (a:" + quoteIdentifier(startNodeLabel) + " {id: $startNodeId})-[r:" + quoteIdentifier(relationshipType) + "]->(b:" + quoteIdentifier(endNodeLabel) + " {id: $endNodeId}) "
        );

        // 根据需要删除的属性生成 REMOVE 子句
        if (propertyNames != null && !propertyNames.isEmpty()) {
            // The REMOVE clause is added only for a non-null, non-empty name list.
            cypherQuery.append("REMOVE ");
            for (String propertyName : propertyNames) {
                // For example ["year", "name"] builds "REMOVE r.`year`, r.`name`, ", and the
                // trailing ", " is then cut.
                cypherQuery.append("r.").append(quoteIdentifier(propertyName)).append(", ");
            }
            // 移除最后一个 ", "
            cypherQuery.setLength(cypherQuery.length() - 2);
        } else {
            // With no names there is nothing to remove, and a bare MATCH is not a valid query.
            return 1;
        }

        // 准备参数
        Map<String, Object> parameters = new HashMap<>();
        // The pattern matches every relationship of this type from a to b, so the properties are
        // removed from all of them.
        parameters.put("startNodeId", startNodeId);
        parameters.put("endNodeId", endNodeId);

        try (Session session = driver.session();
             Transaction tx = session.beginTransaction()) {

            // 执行删除关系属性操作
            tx.run(cypherQuery.toString(), parameters);

            // 提交事务
            tx.commit();

            // 返回成功标志
            return 1;
        } catch (RuntimeException e) {
            log.error("Error deleting relationship properties", e);
            throw e;
        }
    }

    /**
     * 删除两个指定节点之间的关系。
     *
     * <p><strong>功能说明：</strong></p>
     * <p>该方法会删除两个指定节点之间的关系，根据提供的起始节点和目标节点的标识符以及关系类型，
     * 查找并删除关系。如果关系存在，则会被删除，否则无操作。</p>
     *
     * <p><strong>参数说明：</strong></p>
     * <ul>
     *     <li><strong>startNodeLabel</strong>：起始节点的标签，用于确定关系的源节点。</li>
     *     <li><strong>endNodeLabel</strong>：目标节点的标签，用于确定关系的目标节点。</li>
     *     <li><strong>relationshipType</strong>：关系类型，确定要删除的关系种类。</li>
     *     <li><strong>startNodeId</strong>：起始节点的唯一标识符，通常是一个 ID 或属性值，用来定位起始节点。</li>
     *     <li><strong>endNodeId</strong>：目标节点的唯一标识符，通常是一个 ID 或属性值，用来定位目标节点。</li>
     * </ul>
     *
     * <p><strong>注意事项：</strong></p>
     * <ul>
     *     <li>该方法仅删除指定节点之间的关系，不会删除节点本身。</li>
     * </ul>
     *
     * <p><strong>使用示例：</strong></p>
     * <pre>{@code
     *  platformTransactionManager.deleteRelationship("wgrz", "syrk", "wgzx", "AC68","002364");
     *  System.out.println("关系删除成功");
     *}</pre>
     *
     * @param startNodeLabel   起始节点的标签，用于确定关系的源节点。
     * @param endNodeLabel     目标节点的标签，用于确定关系的目标节点。
     * @param relationshipType 关系类型，表示两者之间的关系类型。
     * @param startNodeId      起始节点的唯一标识符。
     * @param endNodeId        目标节点的唯一标识符。
     * @throws RuntimeException 如果操作失败，抛出异常。
     */
    @Override
    public void deleteRelationship(String startNodeLabel, String endNodeLabel, String relationshipType, Object startNodeId, Object endNodeId) {
        // 构建 Cypher 查询语句，删除两个指定节点之间的关系
        String cypherQuery = "MATCH (a:" + quoteIdentifier(startNodeLabel) + " {id: $startNodeId})-[r:" + quoteIdentifier(relationshipType) + "]->(b:" + quoteIdentifier(endNodeLabel) + " {id: $endNodeId}) " +
                "DELETE r";

        // 准备参数
        Map<String, Object> parameters = new HashMap<>();
        // Every matching relationship of this type from a to b is deleted, and both nodes stay.
        // With no match the commit still succeeds and nothing changes.
        parameters.put("startNodeId", startNodeId);
        parameters.put("endNodeId", endNodeId);

        try (Session session = driver.session();
             Transaction tx = session.beginTransaction()) {

            // 执行删除关系操作
            tx.run(cypherQuery, parameters);

            // 提交事务
            tx.commit();
        } catch (RuntimeException e) {
            log.error("Error deleting relationship", e);
            throw e;
        }
    }

}
