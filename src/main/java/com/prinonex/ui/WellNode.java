/*
 * Tree node for one Well that builds its child subtree once, in the constructor, from the well's
 * path type, fluid systems and layers. Besides the fixed category nodes, it adds an analysis group
 * with its own nested DTS node. The node's active flag starts from the well, and setIsActive
 * writes it back to the well. getIcon chooses between two fixed icons based on that flag.
 */
package com.prinonex.ui;

import com.prinonex.dataorg.FluidSystem;
import com.prinonex.dataorg.Layer;
import com.prinonex.dataorg.Well;
import com.prinonex.dataorg.WellAttributes;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

public class WellNode extends IconNode{
    
    private boolean isActive = false;
    
    /**
     * Methods here call get() without a null check, so the Well must stay strongly reachable
     * elsewhere while this node is in use.
     */
    private WeakReference<Well> wellref = null;
    private static final String DEFAULT_WELL_ICON= "com/prinonex/ui/well3-small.gif";
    private static final String ACTIVE_WELL_ICON= "com/prinonex/ui/active_well.gif";

    private String iconString;

    
    public WellNode(String name, WeakReference<Well> wellref) {
        super(name);
        this.wellref = wellref;
        // Reads the well before building children, so the reference must already point at a live
        // Well when the node is constructed.
        isActive = wellref.get().isIsActiveWell();
        createDataNodes();
    }

    public WeakReference<Well> getWellReference(){
        return wellref;
    }
    /**
     * Children are added in call order, so well info is child 0, fluid systems child 7, layers 8,
     * stages 9 and the analysis group 10.
     */
    protected void createDataNodes(){
        DataNode winfo = new DataNode(WellAttributes.WELL_DATA_WELL_INFO, true);
        this.add(winfo);
        String welltype = wellref.get().getWellPath().getWellType();
        // The well-path node gets true only when the well type is not UNKNOWN, compared ignoring
        // case; well info always gets true and the other fixed nodes get false.
        boolean flag = welltype.equalsIgnoreCase(WellAttributes.UNKNOWN)?false:true;
        DataNode wpath = new DataNode(WellAttributes.WELL_DATA_WELL_PATH, flag);
        this.add(wpath);
        DataNode formationtops = new DataNode(WellAttributes.WELL_DATA_FORMATION_TOPS, false);
        this.add(formationtops);
        DataNode casing = new DataNode(WellAttributes.WELL_DATA_TUBING, false);
        this.add(casing);

        DataNode perforations = new DataNode("Perforations", false);
        this.add(perforations);
        DataNode othercompletions = new DataNode("Other Completion Components", false);
        this.add(othercompletions);
        DataNode geothermalGradient = new DataNode("Geothermal Gradient", false);
        this.add(geothermalGradient);
        createFluidSystemsNode();
        createLayersNode();
        // Blue-colored group holding the geothermal, DTS (with raw and processed children), job
        // log, production and sensor nodes.
        IconNode analysisnode = new IconNode(WellAttributes.WELL_DATA_ANALYSIS,"com/prinonex/ui/alldata-icon.gif",java.awt.Color.blue);
        DataNode geothermal = new DataNode(WellAttributes.WELL_DATA_ANALYSIS_GEOTHERMAL, false);
        analysisnode.add(geothermal);
        IconNode dts = new IconNode(WellAttributes.WELL_DATA_ANALYSIS_DTS, "com/prinonex/ui/analysis-data-icon2.gif");
        DataNode rawDTSNode = new DataNode("Raw Data", false);
        dts.add(rawDTSNode);
        DataNode processedDTSNode = new DataNode("Processed Data", false);
        dts.add(processedDTSNode);
        analysisnode.add(dts);
        DataNode joblog = new DataNode(WellAttributes.WELL_DATA_ANALYSIS_JOB_LOG, false);
        analysisnode.add(joblog);
        DataNode production = new DataNode(WellAttributes.WELL_DATA_ANALYSIS_PRODUCTION, false);
        analysisnode.add(production);
        DataNode sensor = new DataNode(WellAttributes.WELL_DATA_ANALYSIS_SENSOR, false);
        analysisnode.add(sensor);
        this.add(analysisnode);

    }

    /**
     * Appends two children to this node: a "Layers" node with one child per layer, then an empty
     * "Stages" node.
     */
    private void createLayersNode() {
        DefaultMutableTreeNode layersNode = new DefaultMutableTreeNode("Layers");
        Well well = wellref.get();
        List<Layer> layerList = well.getLayerList();
        for(int i = 0; i < layerList.size(); i ++) {
            Layer l = layerList.get(i);
            // Layer labels are 1-based by list position, so the layer at index 2 is shown as
            // "Layer 3".
            DataNode lnode = new DataNode("Layer " + (i + 1), false);
            l.getFluidEntries();
            layersNode.add(lnode);
        }
        this.add(layersNode);

        DefaultMutableTreeNode stagesNode = new DefaultMutableTreeNode("Stages");
        this.add(stagesNode);
    }

    /**
     * One child per fluid system, named by getName and kept in list order; an empty list gives an
     * empty "Fluid Systems" node.
     */
    private void createFluidSystemsNode() {
        DataNode fluidsystems = new DataNode("Fluid Systems", false);
        List<FluidSystem> fluidsyslist = wellref.get().getFluidSystems();
        for (int i = 0; i < fluidsyslist.size(); i++) {
            FluidSystem asyst = fluidsyslist.get(i);
            DataNode asystnode = new DataNode(asyst.getName(), false);
            fluidsystems.add(asystnode);
        }

        this.add(fluidsystems);
    }

    public boolean isIsActive() {
        return isActive;
    }

    /**
     * Updates both the node and the well so the icon and the model report the same state.
     */
    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
        wellref.get().setIsActiveWell(isActive);
    }
    
    /**
     * Ignores any icon path set on the node and chooses the active or default icon on each call,
     * loading it through this class's class loader.
     */
    @Override
    public Icon getIcon() {
        String iconPath = DEFAULT_WELL_ICON;
        if (isActive) {
            iconPath = ACTIVE_WELL_ICON;    
        }
        URL url = getClass().getClassLoader().getResource(iconPath);
        return new ImageIcon(url);
    }
    
    private static final Logger LOG = Logger.getLogger(WellNode.class.getName());

}
