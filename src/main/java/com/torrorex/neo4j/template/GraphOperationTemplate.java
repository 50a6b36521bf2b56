package com.torrorex.neo4j.template;

import java.util.List;
import java.util.Map;

/**
 * Neo4j 图数据库操作的顶层接口，定义了与节点和关系相关的基本操作。
 * <p>
 * 该接口提供了节点和关系的创建、更新、删除等基本操作的抽象方法，并定义了执行 Cypher 查询和事务的方法。
 * 实现该接口的类可以在具体的 Neo4j 数据库中进行操作。所有方法均声明为抛出 {@link RuntimeException}
 * 以处理可能发生的运行时异常。
 */
public interface GraphOperationTemplate {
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
    List<Map<String, Object>> executeReadQuery(String cypherQuery);


    /**
     * 执行事务操作的 SQL 语句，根据传入的 Cypher SQL 执行事务操作。
     * <p>
     * 该方法将传入的语句作为一条语句在一个事务中执行并提交，如果执行中遇到异常，事务将被回滚。
     * </p>
     *
     * @param cypherExecuteSql Cypher SQL 语句
     * @throws RuntimeException 如果执行过程中发生数据库错误或其他异常
     */
    public void exciteTransactionSql(String cypherExecuteSql) throws RuntimeException;

    /**
     * 执行多个 Cypher SQL 语句，并将这些语句的执行放在一个事务中。
     * 该方法使用事务提交多条语句，若出现错误，事务将回滚。
     *
     * @param batchCypherSql 需要执行的多个 Cypher SQL 语句，每个语句通过分号分隔。
     * @throws RuntimeException 如果执行 SQL 语句时发生异常（例如连接问题或语法错误）。
     */
    public void executeBatchTransactionSql(String batchCypherSql) throws RuntimeException;// 批量事务提交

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
    public void executeBatchTransactionSql(String batchCypherSql, String replacementKeys, List<Map<String, Object>> propertiesList) throws RuntimeException;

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
    public void executeBatchTransactionSqlByReplacement(String batchCypherSql, List<Map<String, Object>> parameters);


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
    public int createOrUpdateNode(String label, Map<String, Object> properties) throws RuntimeException;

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
    public void deleteNodeAndRelationships(String nodeLabel, Object nodeId) throws RuntimeException;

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
    public int mergeNodeWithProperties(String label, String matchProperty, Object matchValue, Map<String, Object> properties) throws RuntimeException;


    // ================= 关系创建或更新 ================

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
    public int createOrUpdateRelationship(String startNodeLabel, String endNodeLabel, String relationshipType, Object startNodeId, Object endNodeId, Map<String, Object> relationshipProperties) throws RuntimeException;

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
    public int deleteRelationshipProperties(String startNodeLabel, String endNodeLabel, String relationshipType, Object startNodeId, Object endNodeId, List<String> propertyNames) throws RuntimeException;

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
    public void deleteRelationship(String startNodeLabel, String endNodeLabel, String relationshipType, Object startNodeId, Object endNodeId) throws RuntimeException;

}
