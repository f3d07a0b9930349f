/*
 * Draws a control panel applet for a unit reached over TCP, and turns clicks on its buttons into
 * commands sent to that unit. init reads the applet parameters into arrays indexed by button and
 * by state (0 normal, 1 hover, 2 pressed), connects the socket and starts the clock thread. The
 * first paint renders every button's three state images. Each later paint stacks the background
 * and each button's current-state image off screen and copies the result to the screen. The mouse
 * handlers change currentState, using LastNum to keep buttons exclusive within groups. The clock
 * thread calls time() every half second to rebuild the background with the clock and with labels
 * that follow currentState, while the thread made in start() repaints at the frame rate.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.StringTokenizer;

/**
 * Implements Runnable so that the clock thread made in init and the animation thread made in start
 * both run this applet's run().
 */
public class joybutton extends Applet implements Runnable {
    private int waitNum=0;
    private Socket m_conSocket;
    private DataOutputStream m_out;
    private DataInputStream m_in;
    /**
     * Set to 1 by TCPInit when the socket and streams opened, else 0. mouseDown sends, and destroy
     * closes, only when it is 1.
     */
    private int m_iConnect = 0;
	private Thread m_ThreadRec;//定时刷新时钟画面的线程

    private Image offImage;

    /**
     * Background that paint copies first on every frame. The first paint draws the border on it,
     * and each time() tick replaces it with a freshly built image.
     */
    private Image brdImage;
    private Image bkImage;
    /**
     * Prebuilt image for each button and state. paint picks the column with currentState[i], so a
     * state outside 0 to 2 would index past the three columns.
     */
    private Image m_Menu[][];
    private Image menuImage[][];
    private Image hintImage[];
    private Graphics offGraphics;
    private Thread animationThread;
    private MediaTracker mediaTrack;
    private boolean registered;
    private boolean shadow[][];
	private boolean handCursor[][];
    private boolean transBk[][];
    private String loadString;
    private String menuText[][];
    private String soundName[][];
    private String status[][];
    private String link[];
    private String frame[];
    private String hintText[];
    private String boxText[];
    /**
     * Index of the last button whose box text equals a reply from the unit, as set by
     * PutBytetoTextField.
     */
    private int menuNum;
    private int mCount;
    private int borderThickness;
    /**
     * Milliseconds the animation thread sleeps between repaints, read from GENERAL.
     */
    private int fRate;
	/**
	 * -1 means no hint. Otherwise run counts it up each frame and returns it to -1 on reaching 3,
	 * and paint draws the hint only while it is 0, 1 or 2.
	 */
	private int hintDraw;
	
	/**
	 * Entry 0 is the last button pressed in any exclusive group. Entries 1 to 8 each hold the last
	 * pressed button of one group, so pressing another member clears that one.
	 */
	private int LastNum[]=new int[10];
    private int reLastMouseIn;

    private int bkImageStyle;
    private int bkImageX;
    private int bkImageY;
    private int numMenuItems;
    private int menuW[];
    private int menuH[];
    private int nXPos[];
    private int nYPos[];
    private int menuBdrStyle[][];
    private int menuBdrParam1[][];
    private int menuBdrParam2[][];
    private int menuBdrWidth[][];
    private int imageX[][];
    private int imageY[][];
    private int imageStyle[][];
    private int menuFont[][];
    private int menuFontSize[][];
    private int menuFontStyle[][];
    private int menuFontAlign[][];
    private int menuFontX[][];
    private int menuFontY[][];
    private int hintFont[];
    private int hintStyle[];
    private int hintSize[];
    /**
     * Per-button state: 0 normal, 1 under the mouse, 2 pressed. It selects the m_Menu column, and
     * time() highlights a button's label when it is 2.
     */
    private int currentState[];
    private int hintX;
    private int hintY;
    private Color bkColor;
    private Color loadFontColor;
    private Color loadColor;
	private Color menuBdrColor[][];
    private Color menuBkColor[][];
    private Color menuFontColor[][];
    private Color menuFontShadowColor[][];
    private Color highlightColor[];
    private Color highlightColor2[][];
    private Color menuFadeColor[][];
    private Color hintTextClr[];
    private Color hintBkClr[];
    private Color hintBdrClr[];
    private Color fadeBkColor;

    AudioClip sound[][];
    URL url12;
    Image panelImage;
    private Calendar t;
    private int hh;
    private int mm;
    private int ss;


public joybutton() {

    // Seeds each group's entry with a button of that group, so the first press clears it; for
    // example a first press on button 5 sets button 3 to 0. Entry 1 is left at 0, so button 0
    // plays that part for its group.
    LastNum[2]=3;LastNum[3]=7;LastNum[4]=10;LastNum[5]=12;
    LastNum[6]=20;LastNum[7]=22;LastNum[8]=24;LastNum[9]=40;
}



  /**
   * Rebuilds the whole background each call: the panel image, labels, button highlight labels, the
   * clock and the border. A label is drawn larger and in cyan while its button's state is 2.
   */
  public void time(){
	// HOUR_OF_DAY gives a 24-hour clock read fresh on each tick.
	t=Calendar.getInstance();
    hh=t.get(Calendar.HOUR_OF_DAY);
    mm=t.get(Calendar.MINUTE);
    ss=t.get(Calendar.SECOND);
	
	// Allocated at the applet's current size on every tick, so a resized applet gets a matching
	// background on the next tick.
	Image image = createImage(size().width, size().height);
    Graphics graphics = image.getGraphics();
    // The panel picture goes down first so that every label and the clock are drawn over it.
    panelImage=getImage(getCodeBase(),"5000图片.gif");
    graphics.drawImage(panelImage,0, 0, this);
 	
 	graphics.setColor(new Color(255,255,0));
 	graphics.setFont(new Font("楷体_GB2312",0,30));
 	graphics.drawString("Multimedia Control Unit MCUO-5000",65,45);
 	graphics.setColor(new Color(255,0,0));
 	graphics.setFont(new Font("宋体",0,15));
 	graphics.drawString("设备选择",123,85);
 	graphics.drawString("线路选择",410,85);
 	// Each label below follows one button: cyan and larger while that button is pressed (state 2),
 	// yellow and smaller otherwise. The labels in this column follow buttons 3 to 6.
 	if(currentState[3]==2){
 		graphics.setColor(new Color(0,255,255));
 		graphics.setFont(new Font("楷体_GB2312",0,24));
 		}else{
 		graphics.setColor(new Color(255,255,0));
 		graphics.setFont(new Font("楷体_GB2312",0,20));
 		}	

 	graphics.drawString(" DVD",123,110);

 	if(currentState[4]==2){
 		graphics.setColor(new Color(0,255,255));
 		graphics.setFont(new Font("楷体_GB2312",0,24));
 		}else{
 		graphics.setColor(new Color(255,255,0));
 		graphics.setFont(new Font("楷体_GB2312",0,20));
 		}	
 	
    graphics.drawString(" 展台",123,135);

 	if(currentState[5]==2){
 		graphics.setColor(new Color(0,255,255));
 		graphics.setFont(new Font("楷体_GB2312",0,24));
 		}else{
 		graphics.setColor(new Color(255,255,0));
 		graphics.setFont(new Font("楷体_GB2312",0,20));
 		}	
 	
 	graphics.drawString("录象机",123,160);
 	
 	if(currentState[6]==2){
 		graphics.setColor(new Color(0,255,255));
 		graphics.setFont(new Font("楷体_GB2312",0,24));
 		}else{
 		graphics.setColor(new Color(255,255,0));
 		graphics.setFont(new Font("楷体_GB2312",0,20));
 		}	

 	graphics.drawString(" 预留",123,185);
 	
 	// Labels at x 378 follow the even buttons 12 to 18, and those at x 458 the odd buttons 13 to
 	// 19. These are the two groups that mouseDown enables through buttons 10 and 11.
 	if(currentState[12]==2){
 		graphics.setColor(new Color(0,255,255));
 		graphics.setFont(new Font("楷体_GB2312",0,22));
 		}else{
 		graphics.setColor(new Color(255,255,0));
 		graphics.setFont(new Font("楷体_GB2312",0,18));
 		}	 

 	graphics.drawString("台式电脑",378,110);
 	
 	if(currentState[13]==2){
 		graphics.setColor(new Color(0,255,255));
 		graphics.setFont(new Font("楷体_GB2312",0,22));
 		}else{
 		graphics.setColor(new Color(255,255,0));
 		graphics.setFont(new Font("楷体_GB2312",0,18));
 		}	

 	graphics.drawString(" DVD",458,110);
 	
 	if(currentState[14]==2){
 		graphics.setColor(new Color(0,255,255));
 		graphics.setFont(new Font("楷体_GB2312",0,22));
 		}else{
 		graphics.setColor(new Color(255,255,0));
 		graphics.setFont(new Font("楷体_GB2312",0,18));
 		}	 
 	
	    graphics.drawString("手提电脑",378,135);
 	
	if(currentState[15]==2){
 		graphics.setColor(new Color(0,255,255));
 		graphics.setFont(new Font("楷体_GB2312",0,22));
 		}else{
 		graphics.setColor(new Color(255,255,0));
 		graphics.setFont(new Font("楷体_GB2312",0,18));
 		}	 

       graphics.drawString(" 展台",458,135);
 	
	if(currentState[16]==2){
 		graphics.setColor(new Color(0,255,255));
 		graphics.setFont(new Font("楷体_GB2312",0,22));
 		}else{
 		graphics.setColor(new Color(255,255,0));
 		graphics.setFont(new Font("楷体_GB2312",0,18));
 		}	 

       graphics.drawString("数字展台",378,160);
 	
	if(currentState[17]==2){
 		graphics.setColor(new Color(0,255,255));
 		graphics.setFont(new Font("楷体_GB2312",0,22));
 		}else{
 		graphics.setColor(new Color(255,255,0));
 		graphics.setFont(new Font("楷体_GB2312",0,18));
 		}	 

       graphics.drawString("录象机",458,160);
 	
	if(currentState[18]==2){
 		graphics.setColor(new Color(0,255,255));
 		graphics.setFont(new Font("楷体_GB2312",0,22));
 		}else{
 		graphics.setColor(new Color(255,255,0));
 		graphics.setFont(new Font("楷体_GB2312",0,18));
 		}	 

       graphics.drawString("查询状态",378,185);	
	
	if(currentState[19]==2){
 		graphics.setColor(new Color(0,255,255));
 		graphics.setFont(new Font("楷体_GB2312",0,22));
 		}else{
 		graphics.setColor(new Color(255,255,0));
 		graphics.setFont(new Font("楷体_GB2312",0,18));
 		}	 
	
       graphics.drawString(" 预留",458,185);

 	
        // Transport symbols follow buttons 24 to 28, 30 and 31, drawn at size 14 when pressed and
        // 10 otherwise.
        if(currentState[24]==2){
 	        graphics.setColor(new Color(0,255,255));
 	        graphics.setFont(new Font("楷体_GB2312",0,14));
 		}else{
 	        graphics.setColor(new Color(255,255,0));
 	        graphics.setFont(new Font("楷体_GB2312",0,10));
 		}	

        graphics.drawString(" <<",237,125);

        if(currentState[25]==2){
 	        graphics.setColor(new Color(0,255,255));
 	        graphics.setFont(new Font("楷体_GB2312",0,14));
 		}else{
 	        graphics.setColor(new Color(255,255,0));
 	        graphics.setFont(new Font("楷体_GB2312",0,10));
 		}	
        graphics.drawString(" >",257,125);

        if(currentState[26]==2){
 	        graphics.setColor(new Color(0,255,255));
 	        graphics.setFont(new Font("楷体_GB2312",0,14));
 		}else{
 	        graphics.setColor(new Color(255,255,0));
 	        graphics.setFont(new Font("楷体_GB2312",0,10));
 		}	
        graphics.drawString(">>",277,125);

        if(currentState[27]==2){
 	        graphics.setColor(new Color(0,255,255));
 	        graphics.setFont(new Font("楷体_GB2312",0,14));
 		}else{
 	        graphics.setColor(new Color(255,255,0));
 	        graphics.setFont(new Font("楷体_GB2312",0,10));
 		}	
        graphics.drawString(" ■",337,125);

        if(currentState[28]==2){
 	        graphics.setColor(new Color(0,255,255));
 	        graphics.setFont(new Font("楷体_GB2312",0,14));
 		}else{
 	        graphics.setColor(new Color(255,255,0));
 	        graphics.setFont(new Font("楷体_GB2312",0,10));
 		}	
        graphics.drawString(" ||",317,125);

        if(currentState[30]==2){
 	        graphics.setColor(new Color(0,255,255));
 	        graphics.setFont(new Font("楷体_GB2312",0,14));
 		}else{
 	        graphics.setColor(new Color(255,255,0));
 	        graphics.setFont(new Font("楷体_GB2312",0,10));
 		}	
        graphics.drawString("|<<",217,125);

        if(currentState[31]==2){
 	        graphics.setColor(new Color(0,255,255));
 	        graphics.setFont(new Font("楷体_GB2312",0,14));
 		}else{
 	        graphics.setColor(new Color(255,255,0));
 	        graphics.setFont(new Font("楷体_GB2312",0,10));
 		}	
        graphics.drawString(">>|",297,125);
        
        // These two captions are static and always green.
        graphics.setColor(new Color(0,255,0));
 		graphics.setFont(new Font("楷体_GB2312",0,12));    
 		graphics.drawString("总电源",217,150);
 		graphics.drawString("输入源",295,150);   

        graphics.setFont(new Font("楷体_GB2312",0,15));
        
        // The power labels follow buttons 20 and 21, and the next two labels follow buttons 10 and
        // 11. They are green normally and cyan when pressed.
        if(currentState[20]==2){
 	        graphics.setColor(new Color(0,255,255));
 	        graphics.setFont(new Font("楷体_GB2312",0,17));
 		}else{
 	        graphics.setColor(new Color(0,255,0));
 	        graphics.setFont(new Font("楷体_GB2312",0,15));
 		}	
        
        graphics.drawString("开",215,170);

        if(currentState[21]==2){
 	        graphics.setColor(new Color(0,255,255));
 	        graphics.setFont(new Font("楷体_GB2312",0,17));
 		}else{
 	        graphics.setColor(new Color(0,255,0));
 	        graphics.setFont(new Font("楷体_GB2312",0,15));
 		}	
        graphics.drawString("关",241,170);
        
        if(currentState[10]==2){
 	        graphics.setColor(new Color(0,255,255));
 	        graphics.setFont(new Font("楷体_GB2312",0,17));
 		}else{
 	        graphics.setColor(new Color(0,255,0));
 	        graphics.setFont(new Font("楷体_GB2312",0,15));
 		}	
        graphics.drawString("电脑",277,170);
        
        if(currentState[11]==2){
 	        graphics.setColor(new Color(0,255,255));
 	        graphics.setFont(new Font("楷体_GB2312",0,17));
 		}else{
 	        graphics.setColor(new Color(0,255,0));
 	        graphics.setFont(new Font("楷体_GB2312",0,15));
 		}	
        graphics.drawString("视频",317,170);
        
        graphics.setColor(new Color(255,0,0));
        graphics.setFont(new Font("宋体",0,40));
        // Each field is zero-padded to two digits, so 9:05:03 reads "09:05:03".
        String sTime="";
        if(hh>=0&&hh<=9)
         sTime+="0"+hh;
        else
         sTime+=hh;
        if(mm>=0&&mm<=9)
         sTime+=":0"+mm;
        else
         sTime+=":"+mm;
        if(ss>=0&&ss<=9)
         sTime+=":0"+ss;
        else
         sTime+=":"+ss;
        graphics.drawString(sTime,202,110);
        // The border, as the first paint draws it, once that paint has set borderThickness.
        StringTokenizer border = new StringTokenizer(getParameter("BORDER"), "|", false);
        // The thickness token is skipped because the borderThickness field already holds that
        // value minus one.
        border.nextToken();
        DrawBorder(size().width, size().height, borderThickness, new Color(Integer.parseInt(border.nextToken(), 16)), Integer.parseInt(border.nextToken()), Integer.parseInt(border.nextToken()), Integer.parseInt(border.nextToken()), graphics);
        // Shown only once it is whole.
        brdImage = image;
        // Asks AWT for a paint so that the new background replaces the old one on screen.
        repaint();
   }




    /**
     * Draws a border of the given thickness inside width by height. Style 1 is solid with bevel
     * lines, style 2 uses 3D rectangles, and style 3 is a graded bevel. A thickness of 0 or less,
     * or any other style, draws nothing. Callers pass either the BORDER values or a button state's
     * border fields.
     */
    public void DrawBorder(int width, int height, int borderThickness, Color bdrColor, int bdrStyle, int bdrShade, int contrast, Graphics g)  {
        boolean shadeUp = false;
        // A shade of 0 means the top and left edges are lit, for styles 1 and 2.
        if(bdrShade == 0){
            shadeUp = true;
        }
        if(borderThickness > 0)
            switch(bdrStyle)
            {
            case 1:
                g.setColor(bdrColor);
                // Fills the band with nested rectangles, thickness plus one of them. For example,
                // thickness 3 gives rectangles at offsets 0, 1, 2 and 3.
                for(int i = 0; i <= borderThickness; i++)
                    g.drawRect(i, i, width - i * 2, height - i * 2);

                // The outer top and left edges and the inner bottom and right edges take one
                // shade. The other four edges take the opposite shade, so the band looks raised or
                // sunk.
                if(shadeUp)
                    g.setColor(bdrColor.brighter());
                else
                    g.setColor(bdrColor.darker());
                g.drawLine(0, 0, width, 0);
                g.drawLine(0, 1, 0, height);
                g.drawLine(borderThickness, height - borderThickness - 1, width - borderThickness - 1, height - borderThickness - 1);
                g.drawLine(width - borderThickness - 1, height - borderThickness - 1, width - borderThickness - 1, borderThickness);
                if(!shadeUp)
                    g.setColor(bdrColor.brighter());
                else
                    g.setColor(bdrColor.darker());
                g.drawLine(1, height - 1, width, height - 1);
                g.drawLine(width - 1, height - 1, width - 1, 0);
                g.drawLine(borderThickness, borderThickness, width - borderThickness - 2, borderThickness);
                g.drawLine(borderThickness, borderThickness, borderThickness, height - borderThickness - 2);
                break;

            case 2:
                g.setColor(bdrColor);
                // One 3D rectangle for each ring, raised when shadeUp and sunk otherwise.
                for(int j = 0; j < borderThickness; j++)
                    g.draw3DRect(j, j, width - j * 2 - 1, height - j * 2 - 1, shadeUp);

                break;

            case 3:
                boolean top = true;
                boolean bottom = true;
                // Chooses whether top/left and bottom/right lighten (true) or darken (false).
                // Shade 0 gives raised, 1 sunk, 2 both light, 3 both dark. Any other value keeps
                // both true.
                switch(bdrShade)
                {
                default:
                    break;

                case 0:
                    top = true;
                    bottom = false;
                    break;

                case 1:
                    top = false;
                    bottom = true;
                    break;

                case 2:
                    top = true;
                    bottom = true;
                    break;

                case 3:
                    top = false;
                    bottom = false;
                    break;
                }
                for(int k = 0; k < borderThickness; k++)
                {
                    // Outer rings change most. For example, thickness 3 with contrast 20 gives 60,
                    // 40 and 20 for rings 0, 1 and 2.
                    int incr = contrast * borderThickness - k * contrast;
                    // Top and left edges use the top flag, and bottom and right edges use the
                    // bottom flag.
                    g.setColor(getColor(top, incr, bdrColor));
                    g.drawLine(k, k, (width - k) - 1, k);
                    g.drawLine(k, k, k, (height - k) - 1);
                    g.setColor(getColor(bottom, incr, bdrColor));
                    g.drawLine(k, (height - k) - 1, width - k, (height - k) - 1);
                    g.drawLine((width - k) - 1, k, (width - k) - 1, height - k);
                }

                break;
            }
    }

    /**
     * Paints vertical lines over the full height, blending from color1 at column contrast to near
     * color2 at column width-contrast-1. The columns of the border band on either side are left
     * untouched.
     */
    void ImageFade(Color color1, Color color2, Graphics g, int width, int height, int contrast){
        int red2 = color2.getRed();
        int green2 = color2.getGreen();
        int blue2 = color2.getBlue();
        int red1 = color1.getRed();
        int green1 = color1.getGreen();
        int blue1 = color1.getBlue();
        // The border width is taken off both sides, so the blend spans only the face inside the
        // border.
        int workAreaW = width - contrast * 2;
        // Per column step per channel. For example, red 0 to 200 over a 100 pixel work area gives
        // 2.0, so column 50 of the work area gets red 100.
        double redIncr = getIncrement(red1, red2, workAreaW);
        double greenIncr = getIncrement(green1, green2, workAreaW);
        double blueIncr = getIncrement(blue1, blue2, workAreaW);
        for(int i = contrast; i < width - contrast; i++)
        {
            // Each channel is clamped to 0..255 after the column's step is added and truncated to
            // int.
            g.setColor(new Color(Math.max(0, Math.min(255, red1 + (int)(redIncr * (i - contrast)))), Math.max(0, Math.min(255, green1 + (int)(greenIncr * (i - contrast)))), Math.max(0, Math.min(255, blue1 + (int)(blueIncr * (i - contrast))))));
            g.drawLine(i, 0, i, height);
        }
    }

    /**
     * Splits sTxt at the separator characters and fills lines greedily with space-joined words. A
     * "~" token forces a line break. Returns a 100-slot array whose unused slots stay null, and
     * paint stops counting lines at the first null.
     */
    String[] WordWrap(FontMetrics fMetrics, String sTxt, String separators, int maxWidth, int maxHeight, int contrast)
    {
        String tmpLines[] = new String[100];
        int strLine = 0;
        boolean endlines = false;
      
        StringTokenizer tok;
        for(tok = new StringTokenizer(sTxt, separators, false); !endlines && tok.hasMoreTokens(); )  {
                      String wrd = tok.nextToken();
            // On an empty slot a word starts the line, and "~" starts it as an empty string.
            if(tmpLines[strLine] == null){
                if(wrd.equalsIgnoreCase("~"))
                    tmpLines[strLine] = "";
                else
                    tmpLines[strLine] = wrd;
            }else if(!wrd.equalsIgnoreCase("~") && fMetrics.stringWidth(tmpLines[strLine] + " " + wrd) < maxWidth - contrast){
                tmpLines[strLine] = tmpLines[strLine] + " " + wrd;
            }else{
                // A word that does not fit, or a "~", moves on to the next slot.
                strLine++;
              
                if(!wrd.equalsIgnoreCase("~")){
                    tmpLines[strLine] = wrd;
                }else if(tok.hasMoreTokens())
                    tmpLines[strLine] = "";
            }
        }

        return tmpLines;
    }

    public void drawBkImage(int xPos, int yPos, int numMenuItems, int fontWidth, int bdrWidth, int i, Image image, Graphics g)  {
    }

    /**
     * Shifts all three channels by incr and clamps them. For example, (100,100,100) with incr 30
     * gives (130,130,130) when shadeUp and (70,70,70) otherwise.
     */
    Color getColor(boolean shadeUp, int incr, Color startColor)  {
        if(shadeUp)
            return new Color(Math.max(0, Math.min(255, startColor.getRed() + incr)), Math.max(0, Math.min(255, startColor.getGreen() + incr)), Math.max(0, Math.min(255, startColor.getBlue() + incr)));
        else
            return new Color(Math.min(255, Math.max(0, startColor.getRed() - incr)), Math.min(255, Math.max(0, startColor.getGreen() - incr)), Math.min(255, Math.max(0, startColor.getBlue() - incr)));
    }

    /**
     * Change per column for one channel. With workAreaW 0 the whole difference is returned, and
     * ImageFade then draws no columns anyway.
     */
    double getIncrement(int startColorPart, int endColorPart, int workAreaW)  {
        double incr = endColorPart - startColorPart;
        if(incr != 0.0D && workAreaW != 0)
            incr /= workAreaW;
        return incr;
    }

    /**
     * Uses strict bounds, so a button at x 10 and 50 wide takes x from 11 to 59. The lowest index
     * wins where buttons overlap, and -1 means no button.
     */
    int getMousePosition(int x, int y){
        for(int i = 0; i < numMenuItems; i++)
            if(x > nXPos[i] && x < nXPos[i] + menuW[i] && y > nYPos[i] && y < nYPos[i] + menuH[i])
                return i;
        return -1;
    }

    public void init()  {
        // Null layout, since the buttons are drawn images placed by their own coordinates rather
        // than components.
        setLayout(null);
        // Initial background, which the first paint draws the border on until time() replaces it.
        brdImage = createImage(size().width, size().height);
        Graphics g = brdImage.getGraphics();
        
        mediaTrack = new MediaTracker(this);
        hintDraw = -1;
        // GENERAL holds the button count, a registration code, a hex background color, a
        // background image name, its style and position, the frame rate, the loading text and
        // three hex colors. A missing token makes nextToken throw NoSuchElementException and init
        // fails.
        StringTokenizer stringtokenizer = new StringTokenizer(getParameter("GENERAL"), "|", false);
        numMenuItems = Integer.parseInt(stringtokenizer.nextToken());
        // A code of 10 marks the applet registered, and a page loaded from a file: URL is marked
        // registered as well.
        if(Integer.parseInt(stringtokenizer.nextToken()) == 10){
            registered = true;
        }else{
            if(getDocumentBase().toString().startsWith("file"))
                registered = true;
        }
        // Colors are hex RGB, so "FF8000" gives (255,128,0).
        bkColor = new Color(Integer.parseInt(stringtokenizer.nextToken(), 16));
        String bkImg = stringtokenizer.nextToken();
        // A single space means no image. Named images join MediaTracker group 0 and are counted in
        // mCount.
        if(!bkImg.equalsIgnoreCase(" ")){
            bkImage = getImage(getCodeBase(), bkImg);
            mediaTrack.addImage(bkImage, 0);
            mCount++;
        }else{
            bkImage = null;
        }
        bkImageStyle = Integer.parseInt(stringtokenizer.nextToken());
        bkImageX = Integer.parseInt(stringtokenizer.nextToken());
        bkImageY = Integer.parseInt(stringtokenizer.nextToken());
        fRate = Integer.parseInt(stringtokenizer.nextToken());
        loadString = stringtokenizer.nextToken();
        loadColor = new Color(Integer.parseInt(stringtokenizer.nextToken(), 16));
        loadFontColor = new Color(Integer.parseInt(stringtokenizer.nextToken(), 16));
        fadeBkColor = new Color(Integer.parseInt(stringtokenizer.nextToken(), 16));
        
        stringtokenizer = new StringTokenizer(getParameter("TEXT BOX"), "|", false);
        g.setColor(bkColor);
        
        // All arrays are sized by the button count, and per-state arrays have three columns for
        // states 0, 1 and 2.
        boxText = new String[numMenuItems];
        //   状态提示框图
        hintImage = new Image[numMenuItems];
        
        menuW = new int[numMenuItems];
        menuH = new int[numMenuItems];
        nXPos = new int[numMenuItems];
        nYPos = new int[numMenuItems];
        hintText = new String[numMenuItems];
        hintFont = new int[numMenuItems];
        hintStyle = new int[numMenuItems];
        hintSize = new int[numMenuItems];
        hintBkClr = new Color[numMenuItems];
        hintBdrClr = new Color[numMenuItems];
        hintTextClr = new Color[numMenuItems];
        link = new String[numMenuItems];
        frame = new String[numMenuItems];
        menuImage = new Image[numMenuItems][3];
        m_Menu = new Image[numMenuItems][3];
        menuBdrWidth = new int[numMenuItems][3];
        menuBdrStyle = new int[numMenuItems][3];
        menuBdrParam1 = new int[numMenuItems][3];
        menuBdrParam2 = new int[numMenuItems][3];
        menuBkColor = new Color[numMenuItems][3];
        menuBdrColor = new Color[numMenuItems][3];
        menuImage = new Image[numMenuItems][3];
        imageX = new int[numMenuItems][3];
        imageY = new int[numMenuItems][3];
        imageStyle = new int[numMenuItems][3];
        menuFont = new int[numMenuItems][3];
        menuFontSize = new int[numMenuItems][3];
        menuFontStyle = new int[numMenuItems][3];
        menuFontAlign = new int[numMenuItems][3];
        menuFontX = new int[numMenuItems][3];
        menuFontY = new int[numMenuItems][3];
        menuText = new String[numMenuItems][3];
        menuFontColor = new Color[numMenuItems][3];
        menuFontShadowColor = new Color[numMenuItems][3];
        shadow = new boolean[numMenuItems][3];
        sound = new AudioClip[numMenuItems][3];
        soundName = new String[numMenuItems][3];
        status = new String[numMenuItems][3];
        handCursor = new boolean[numMenuItems][3];
        menuFadeColor = new Color[numMenuItems][3];
        currentState = new int[numMenuItems];
        transBk = new boolean[numMenuItems][3];
        highlightColor = new Color[numMenuItems];
        highlightColor2 = new Color[numMenuItems][3];

        for(int i = 0; i < numMenuItems; i++)        {
            // Each button's parameter is named by its index ("0", "1" and so on). It holds 14
            // header tokens, then 29 per state, then the box text: 102 tokens in all. An absent
            // parameter makes the StringTokenizer constructor throw NullPointerException.
            StringTokenizer strTokens = new StringTokenizer(getParameter(Integer.toString(i)), "|", false);
            currentState[i] = 0;
            menuW[i] = Integer.parseInt(strTokens.nextToken());
            menuH[i] = Integer.parseInt(strTokens.nextToken());
            nXPos[i] = Integer.parseInt(strTokens.nextToken());
            nYPos[i] = Integer.parseInt(strTokens.nextToken());
            hintText[i] = strTokens.nextToken();
            hintFont[i] = Integer.parseInt(strTokens.nextToken());
            hintSize[i] = Integer.parseInt(strTokens.nextToken());
            hintStyle[i] = Integer.parseInt(strTokens.nextToken());
            hintBkClr[i] = new Color(Integer.parseInt(strTokens.nextToken(), 16));
            hintBdrClr[i] = new Color(Integer.parseInt(strTokens.nextToken(), 16));
            hintTextClr[i] = new Color(Integer.parseInt(strTokens.nextToken(), 16));
            link[i] = strTokens.nextToken();
            frame[i] = strTokens.nextToken();
            String hc = strTokens.nextToken();
            // "0" means no hover outline for this button.
            if(!hc.equalsIgnoreCase("0"))
                highlightColor[i] = new Color(Integer.parseInt(hc, 16));
            for(int j = 0; j < 3; j++)
            {
                menuBdrWidth[i][j] = Integer.parseInt(strTokens.nextToken());
                menuBdrStyle[i][j] = Integer.parseInt(strTokens.nextToken());
                menuBdrParam1[i][j] = Integer.parseInt(strTokens.nextToken());
                menuBdrParam2[i][j] = Integer.parseInt(strTokens.nextToken());
                menuBkColor[i][j] = new Color(Integer.parseInt(strTokens.nextToken(), 16));
                menuBdrColor[i][j] = new Color(Integer.parseInt(strTokens.nextToken(), 16));
                String mBkIm = strTokens.nextToken();
                if(!mBkIm.equalsIgnoreCase(" "))
                {
                    menuImage[i][j] = getImage(getCodeBase(), mBkIm);
                    mediaTrack.addImage(menuImage[i][j], 0);
                    mCount++;
                }else
                {
                    menuImage[i][j] = null;
                }
                imageStyle[i][j] = Integer.parseInt(strTokens.nextToken());
                imageX[i][j] = Integer.parseInt(strTokens.nextToken());
                imageY[i][j] = Integer.parseInt(strTokens.nextToken());
                menuText[i][j] = strTokens.nextToken();
                menuFont[i][j] = Integer.parseInt(strTokens.nextToken());
                menuFontSize[i][j] = Integer.parseInt(strTokens.nextToken());
                menuFontStyle[i][j] = Integer.parseInt(strTokens.nextToken());
                menuFontAlign[i][j] = Integer.parseInt(strTokens.nextToken());
                menuFontX[i][j] = Integer.parseInt(strTokens.nextToken());
                menuFontY[i][j] = Integer.parseInt(strTokens.nextToken());
                String shd = strTokens.nextToken();
                // Only "1" turns on the shadow, the hand cursor and the transparent background.
                // Any other token leaves them false.
                if(shd.equalsIgnoreCase("1"))
                    shadow[i][j] = true;
                menuFontColor[i][j] = new Color(Integer.parseInt(strTokens.nextToken(), 16));
                menuFontShadowColor[i][j] = new Color(Integer.parseInt(strTokens.nextToken(), 16));
                status[i][j] = strTokens.nextToken();
                soundName[i][j] = strTokens.nextToken();
                String hndCursor = strTokens.nextToken();
                if(hndCursor.equalsIgnoreCase("1"))
                    handCursor[i][j] = true;
                menuFadeColor[i][j] = new Color(Integer.parseInt(strTokens.nextToken(), 16));
                String tBk = strTokens.nextToken();
                if(tBk.equalsIgnoreCase("1"))
                    transBk[i][j] = true;
                String hC = strTokens.nextToken();
                if(!hC.equalsIgnoreCase("0"))
                    highlightColor2[i][j] = new Color(Integer.parseInt(hC, 16));
                
                // Three tokens per state are read and dropped so that the following fields stay
                // aligned.
                strTokens.nextToken();
                strTokens.nextToken();
                strTokens.nextToken();
                
                // Placeholder images, which the first paint replaces with rendered ones.
                m_Menu[i][j] = createImage(menuW[i], menuH[i]);
            }

            // The box text is what mouseDown sends for this button and what PutBytetoTextField
            // compares replies against.
            boxText[i] = strTokens.nextToken();
        }
        // The socket is opened before the clock thread starts. A failed connection only disables
        // sending; it does not stop the applet.
        m_iConnect=TCPInit();
        
     	// run recognises this thread by the name "RecThread".
     	m_ThreadRec=new Thread(this,"RecThread");
     	m_ThreadRec.start();
     	    
    }

    /**
     * Sends the clicked button's command, then updates button states by group. Buttons 0–1, 3–6,
     * 7–9, 20–21, 22–23 and 24–31 are each exclusive within their group. Buttons 2 and 32 toggle.
     * Buttons 10 and 11 select which of two line groups may be pressed.
     */
    public boolean mouseDown(Event event, int x, int y){
            int position = getMousePosition(x, y);
            // Sends the button's box text to the unit and hands its reply, read within the 2
            // second timeout, to PutBytetoTextField. An IOException is discarded.
            if(position>=0&&m_iConnect==1)
            try{
             m_out.write(boxText[position].getBytes());
             byte szReceive[]=new byte[1024];
             int Length=m_in.read(szReceive);
             if(Length>0)
              PutBytetoTextField(szReceive,Length);
            }catch(IOException e){}
			// Button 2 toggles between pressed and normal, while 0 and 1 share the group entry
			// LastNum[1].
			if(position>=0&&position<=2){//鼠标按下图片的处理
            if(position==2)
                if(currentState[position]==2)
                    currentState[position]=0;
                else
                    currentState[position]=2;
            else
			{
             // Pressing a member clears the group's previous member unless it is the same button.
             // The entry is set to -1 in that case but is overwritten with the position right
             // after. For example, with LastNum[2] at 3, pressing 5 sets button 3 to 0 and
             // LastNum[2] to 5.
             currentState[position]=2;
             if(position==LastNum[1])
              {
                LastNum[1]=-1;
              }else
                currentState[LastNum[1]]=0;
             LastNum[0]=LastNum[1]=position;
			}
		}
        if(position>=3&&position<=6){//鼠标按下图片的处理
		    currentState[position]=2;
            if(position==LastNum[2])
              {
                LastNum[2]=-1;
              }else
                currentState[LastNum[2]]=0;
             LastNum[0]=LastNum[2]=position;
		}
		if(position>=7&&position<=9){//鼠标按下图片的处理
		    currentState[position]=2;
            if(position==LastNum[3])
              {
                LastNum[3]=-1;
              }else
                currentState[LastNum[3]]=0;
             LastNum[0]=LastNum[3]=position;
             }
         // Button 10 presses itself and releases 11 and all the odd line buttons, 13 to 19.
         if(position==10){
                currentState[11]=0;currentState[13]=0;currentState[15]=0;currentState[17]=0;currentState[19]=0;
                currentState[position]=2;
               }
		
		if(position==12||position==14||position==16||position==18){
            // Only while button 10 is pressed. mouseMove leaves every other button at 0 or 2, so a
            // nonzero state here means pressed.
            if(currentState[10]!=0){
     	     currentState[position]=2;
             if(position==LastNum[5])
              {
                LastNum[5]=-1;
              }else
                currentState[LastNum[5]]=0;
             LastNum[0]=LastNum[5]=position;
			}
	    }
		if(position==11){
               // Button 11 mirrors button 10: it releases 10 and the even line buttons, 12 to 18.
               currentState[10]=0;currentState[12]=0;currentState[14]=0;currentState[16]=0;currentState[18]=0;
                currentState[position]=2;
               }
		
		if(position==13||position==15||position==17||position==19){
            // Only while button 11 is pressed. The group entry LastNum[4] starts at 10, which is
            // already 0 at this point.
            if(currentState[11]!=0){
     	     currentState[position]=2;
             if(position==LastNum[4])
              {
                LastNum[4]=-1;
              }else
                currentState[LastNum[4]]=0;
             LastNum[0]=LastNum[4]=position;
			}
	    }
         if(position>=20&&position<=21){//鼠标按下图片的处理
		    currentState[position]=2;
            if(position==LastNum[6])
              {
                LastNum[6]=-1;
              }else
                currentState[LastNum[6]]=0;
             LastNum[0]=LastNum[6]=position;
		}
		if(position>=22&&position<=23){//鼠标按下图片的处理
		    currentState[position]=2;
            if(position==LastNum[7])
              {
                LastNum[7]=-1;
              }else
                currentState[LastNum[7]]=0;
             LastNum[0]=LastNum[7]=position;
		}
		// Button 32 toggles, while 24 to 31 are exclusive. mouseUp releases 24, 26, 29, 30 and 31
		// again, so those act as momentary buttons.
		if(position>=24&&position<=32){//鼠标按下图片的处理
            if(position==32)
                if(currentState[position]==2)
                    currentState[position]=0;
                else
                    currentState[position]=2;
            else
			{
             currentState[position]=2;
             if(position==LastNum[8])
              {
                LastNum[8]=-1;
              }else
                currentState[LastNum[8]]=0;
             LastNum[0]=LastNum[8]=position;
			}
		}
        // Repaints so that the new states show at once, rather than waiting for the animation or
        // clock tick.
        repaint();
        return true;
    }

    public boolean mouseExit(Event event, int x, int y)
    {
        repaint();
        return true;
    }

    /**
     * Marks the button under the mouse as hovered and every other one as normal. Pressed buttons
     * keep state 2 either way.
     */
    public boolean mouseMove(Event event, int x, int y)
    {
        int position = getMousePosition(x, y);
        for(int i = 0; i < numMenuItems; i++)
            if(i == position)
            {
                if(currentState[i] != 2)
                    currentState[i] = 1;
            } else
            if(currentState[i] != 2)
                currentState[i] = 0;
        // Records the hovered button, or -1 when the mouse is over none.
        reLastMouseIn = position;
        repaint();
        return true;
    }

    /**
     * Momentary buttons return to normal only when released over themselves, because the position
     * comes from the release point. Releasing elsewhere leaves them pressed.
     */
    public boolean mouseUp(Event event, int x, int y)
    {
        int position = getMousePosition(x, y);

        if(position == 0||position == 1||position == 24||position == 26||position == 29||position == 30||position == 31)
        {
            currentState[position] = 0;
        }
        repaint();
        return true;
    }

    /**
     * The first call only builds the off-screen buffer, the border and every button-state image,
     * then requests another paint. Later calls compose the frame from those images.
     */
    public void paint(Graphics g)
    {
        if(offImage != null)
        {
            // The order matters: background first, then the buttons over it, then the hint on top.
            offGraphics.drawImage(brdImage, 0, 0, null);
            for(int i = 0; i < numMenuItems; i++)
                offGraphics.drawImage(m_Menu[i][currentState[i]], nXPos[i], nYPos[i], null);
            // The hint shown is the one for the last pressed button, LastNum[0].
            if(hintDraw != -1 && hintDraw < 3 && hintImage[LastNum[0]] != null)
            {
                offGraphics.drawImage(hintImage[LastNum[0]], hintX, hintY, null);
            }
            // A single copy to the screen, so partial frames are never visible.
            g.drawImage(offImage, 0, 0, null);

        } else{
          
            offImage = createImage(size().width, size().height);
            offGraphics = offImage.getGraphics();
            StringTokenizer stringtokenizer = new StringTokenizer(getParameter("BORDER"), "|", false);
            // The stored thickness is the BORDER value minus one; a value of 1 gives 0 and no
            // border.
            borderThickness = Integer.parseInt(stringtokenizer.nextToken()) - 1;
            Graphics g2 = brdImage.getGraphics();
            DrawBorder(size().width, size().height, borderThickness, new Color(Integer.parseInt(stringtokenizer.nextToken(), 16)), Integer.parseInt(stringtokenizer.nextToken()), Integer.parseInt(stringtokenizer.nextToken()), Integer.parseInt(stringtokenizer.nextToken()), g2);

            for(int i = 0; i < numMenuItems; i++){
                for(int j = 0; j < 3; j++)  {
                    // A single space means no sound. Clips are loaded here, on the first paint,
                    // rather than in init.
                    if(!soundName[i][j].equalsIgnoreCase(" "))
                        sound[i][j] = getAudioClip(getCodeBase(), soundName[i][j]);
                    m_Menu[i][j] = createImage(menuW[i], menuH[i]);
                    Graphics gx = m_Menu[i][j].getGraphics();
                    // A transparent button copies the background under its own rectangle by
                    // drawing brdImage shifted by its negative position. The copy is taken once,
                    // so later time() backgrounds do not reach these images.
                    if(transBk[i][j]){
                        gx.drawImage(brdImage, nXPos[i] * -1, nYPos[i] * -1, null);
                    }else{
                        // A solid fill first, then the horizontal fade toward menuFadeColor inside
                        // the border width.
                        gx.setColor(menuBkColor[i][j]);
                        gx.fillRect(0, 0, menuW[i], menuH[i]);
                        if(menuBkColor[i][j] != menuFadeColor[i][j])
                            ImageFade(menuBkColor[i][j], menuFadeColor[i][j], gx, menuW[i], menuH[i], menuBdrWidth[i][j]);
                    }
                    // The border goes over the fill so the fade never covers it.
                    DrawBorder(menuW[i], menuH[i], menuBdrWidth[i][j], menuBdrColor[i][j], menuBdrStyle[i][j], menuBdrParam1[i][j], menuBdrParam2[i][j], gx);
                    // In the hover state the button-wide highlight color takes precedence.
                    // Otherwise a per-state outline is drawn when one is set.
                    if(j == 1 && highlightColor[i] != null)
                    {
                        gx.setColor(highlightColor[i]);
                        gx.drawRect(0, 0, menuW[i] - 1, menuH[i] - 1);
                    } else
                    if(highlightColor2[i][j] != null)
                    {
                        gx.setColor(highlightColor2[i][j]);
                        gx.drawRect(0, 0, menuW[i] - 1, menuH[i] - 1);
                    }
                    if(!menuText[i][j].equalsIgnoreCase(" "))
                    {
 			            String fontName = "TimesRoman";
                        // 1 selects Courier, 2 Helvetica, and anything else TimesRoman.
                        switch(menuFont[i][j])
                        {
                        case 1:
                            fontName = "Courier";
                            break;

                        case 2:
                            fontName = "Helvetica";
                            break;
                        }
                        int iFontStyle = 0;
                        // 1 maps to Font.ITALIC (2), 2 to Font.BOLD (1), and anything else to
                        // plain.
                        switch(menuFontStyle[i][j])
                        {
                        case 1:
                            iFontStyle = 2;
                            break;

                        case 2:
                            iFontStyle = 1;
                            break;
                        }
                        
                        Font font = new Font(fontName, iFontStyle, menuFontSize[i][j]);
                        FontMetrics fMetrics = getFontMetrics(font);
                        gx.setFont(font);
                        // Passes twice the border width so that wrapped text stays clear of the
                        // border on both sides.
                        String tmpLines[] = WordWrap(fMetrics, menuText[i][j], " ", menuW[i], menuH[i], menuBdrWidth[i][j] * 2);
                        int yPos = 0;
                        int xPos = 0;
                        int numLines = 0;
                        // Counts lines up to the first null and trims the single leading space
                        // that a "~" line picks up.
                        for(int k = 0; k < 100; k++){
                            if(tmpLines[k] == null)
                                break;
                            if(!tmpLines[k].equalsIgnoreCase("") && tmpLines[k].charAt(0) == ' ' && tmpLines[k].length() > 1){
                                tmpLines[k] = tmpLines[k].substring(1);
                            }
                            numLines++;
                        }
                        // Centers the block vertically. For example, font height 15, button height
                        // 40 and one line give 13 + (40 − 18) / 2 = 24 as the first baseline.
                        yPos = fMetrics.getHeight() - 2;
                        yPos += (menuH[i] - numLines * (fMetrics.getHeight() + 3)) / 2;
                        for(int k = 0; k < numLines; k++)  {
                            // 1 aligns left inside the border plus 4, 2 centers, and 3 aligns
                            // right. Any other value keeps the previous line's x, which is 0 for
                            // the first line.
                            switch(menuFontAlign[i][j])
                            {
                            case 1:
                                xPos = menuBdrWidth[i][j] + 4;
                                break;

                            case 2:
                                xPos = (menuW[i] - fMetrics.stringWidth(tmpLines[k])) / 2;
                                break;

                            case 3:
                                xPos = (menuW[i] - fMetrics.stringWidth(tmpLines[k])) - menuBdrWidth[i][j] - 4;
                                break;
                            }
                            int pressOffset = 0;
                            // Pressed text shifts one pixel right and down so the button looks
                            // pushed in.
                            if(j == 2)
                                pressOffset = 1;
                            // The shadow is drawn one pixel up and left of the text.
                            if(shadow[i][j]){
                                gx.setColor(menuFontShadowColor[i][j]);
                                gx.drawString(tmpLines[k], (xPos - 1) + pressOffset, (yPos - 1) + pressOffset);
                            }
                            gx.setColor(menuFontColor[i][j]);
                            gx.drawString(tmpLines[k], xPos + pressOffset, yPos + pressOffset);
                            // Each line advances by font height plus 3, the same step the
                            // centering above assumes.
                            yPos = (yPos + fMetrics.getHeight()) + 3;
                        }

                    }
                }
                // Requests the paint that composes the images just built.
                repaint();
            }
        }
        waitNum=1; 
    }
   //TCP/IP连接的建立与关闭
   public void TCPClose(){
     	// Closes the socket and then both streams, discarding any IOException. destroy calls it
     	// only when connected.
     	try{
      	m_conSocket.close();
      	m_out.close();
      	m_in.close();
    	}catch(IOException e){}
     }
     
     /**
      * Returns 1 once the socket and both streams are open, or 0 if the host is unknown or the
      * connection fails. The parameter HOST names the unit's host, 192.168.0.178 when it is absent.
      */
     public int TCPInit(){
      	try{
         String host=getParameter("HOST");
         // Connects on port 4001.
         m_conSocket = new Socket(host==null?"192.168.0.178":host,4001);
         // Every read on m_in waits at most 2000 ms, then throws SocketTimeoutException.
         m_conSocket.setSoTimeout(2000);
       	 m_out = new DataOutputStream(m_conSocket.getOutputStream());
       	 m_in = new DataInputStream(m_conSocket.getInputStream());
       	 return 1;
     	}catch (UnknownHostException e){
     		
     		return 0;
     	}catch (IOException e){
     		return 0;
     	}
    
      }
     public void PutBytetoTextField(byte []szReceive,int Length)
 	{
 	  // Decodes the reply with the platform default charset. It must equal a box text exactly,
 	  // with no extra bytes. The last matching index wins, and no match leaves menuNum unchanged.
 	  String strReceiveSvr=new String(szReceive,0,Length);//strReceiveSvr接收Svr送来的字符串
 	  for(int i=0;i<numMenuItems;i++)
 	  {
 	  	if(strReceiveSvr.equals(boxText[i]))
 	  	 menuNum=i;
 	  }
	}
	void Delay(int numMaxDelay){
		try{
		  // Sleeps and ignores interruption, so each clock tick takes 500 ms plus the time time()
		  // itself takes.
		  Thread.sleep(numMaxDelay);
		}catch(Exception e){}
	}

    /**
     * This method is shared by two threads. Only the thread that start() set as animationThread
     * runs the animation loop, and it leaves it once stop() clears the field or another start()
     * replaces it. The thread started in init is named "RecThread"; it skips that loop, whatever
     * the order of init and start, and redraws the clock until destroy() clears m_ThreadRec. Any
     * other thread ends once it leaves the loop, so stop() ends the animation thread.
     */
    public void run()  {
        while(animationThread == Thread.currentThread()){
            try
            {
                // Sleeps fRate ms between frames; 100 gives about ten repaints a second.
                Thread.sleep(fRate);
            }
            catch(InterruptedException e) { }
            if(hintDraw != -1)
            {
                // From 0 the counter takes three frames to reach 3, where it resets to -1 and the
                // hint stops being drawn.
                hintDraw++;
                if(hintDraw == 3)
                {
                    hintDraw = -1;
                }
            }
            repaint();
        }
        
        // Only the clock thread goes on past the animation loop. Any other thread returns here.
        String thr=Thread.currentThread().getName();
        //RecThread每半秒重画一次时钟和按钮状态
     	if(thr.equals("RecThread"))
     	while(m_ThreadRec == Thread.currentThread()){
     		time();
     		Delay(500);
        }
    }
    public void start()  {
        // A new thread is made only when there is none, so a start() that follows stop() begins a
        // fresh animation loop.
        if(animationThread == null){
            try{
                animationThread = new Thread(this);
                animationThread.start();
            }
            catch(SecurityException e) { }
        }
    }

    public void stop()  {
        // The loop notices the cleared field only after its current sleep ends.
        animationThread = null;
    }

    public void destroy()  {
        // Ends the clock loop after its current tick.
        m_ThreadRec = null;
        // The socket is closed only if TCPInit succeeded.
        if(m_iConnect==1)
            TCPClose();
    }

    public void update(Graphics g)  {
        // The inherited AWT update clears the area before painting. Calling paint directly skips
        // that clear, since the off-screen frame covers the whole applet.
        paint(g);
    }


}
