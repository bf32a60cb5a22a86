// Stand-in for the Bukkit API's PluginDescriptionFile: what plugin.yml says of a plug-in.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final String name, version, main;
    private final List<String> authors = new ArrayList<>();
    private final List<String> depend = new ArrayList<>();
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
    }

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream pluginYml) {
        Map<String, Object> yml = new Yaml().load(pluginYml);
        // A missing name, version or main becomes the text "null" here, where Bukkit rejects such
        // a plugin.yml with InvalidDescriptionException.
        name = String.valueOf(yml.get("name"));
        version = String.valueOf(yml.get("version"));
        main = String.valueOf(yml.get("main"));
        if (yml.get("author") != null) authors.add(String.valueOf(yml.get("author")));
        if (yml.get("authors") instanceof List) ((List<Object>) yml.get("authors")).forEach(a -> authors.add(String.valueOf(a)));
        if (yml.get("depend") instanceof List) ((List<Object>) yml.get("depend")).forEach(d -> depend.add(String.valueOf(d)));
        if (yml.get("commands") instanceof Map) {
            ((Map<String, Object>) yml.get("commands")).forEach((command, values) ->
                    commands.put(command, values instanceof Map ? (Map<String, Object>) values : new LinkedHashMap<>()));
        }
    }

    public String getName() { return name; }
    public String getVersion() { return version; }
    public String getMain() { return main; }
    public List<String> getAuthors() { return authors; }
    public List<String> getDepend() { return depend; }
    public Map<String, Map<String, Object>> getCommands() { return commands; }
}
