package unnamed;

/**
 * Object that drops down until it lands on the scene; when activated it bursts
 * into effects and removes itself from the battle.
 */
public class BombMarker {

   /**
    * The constructor caches the battle's camera and world, so they must exist before a BombMarker is
    * created.
    */
   private BattleScreen battle;
   private Camera state;
   private SceneLoader map;
   public int originX;
   public int originY;
   public int currentY;
   public boolean active;
   public boolean needsCheck;
   private boolean blocked;
   private int offset;
   public static String[] labelsA;
   public static String[] labelsB;
   public static short[] shortTable;

   public BombMarker(BattleScreen battle, int originX, int originY, int currentY) {
      this.battle = battle;
      this.state = battle.camera;
      this.map = battle.world;
      this.originX = originX;
      this.originY = originY;
      this.currentY = currentY;
      // Every new BombMarker spawns one kind-1 effect at (originY, currentY).
      new Effect(battle, originY, currentY, (byte)1);
   }

   public final void advance() {
      // Activation shakes the camera, spawns seven kind-7 effects at the impact points and removes
      // this object from battle.markers.
      if(this.active) {
         this.state.shakeMode = 2;
         int[][] points = BattleScreen.impactPoints(this.originY, this.currentY);

         for(int i = 0; i < 7; ++i) {
            new Effect(this.battle, points[0][i], points[1][i], (byte)7);
         }

         this.battle.markers.removeElement(this);
      }

      // Probes the 14 positions originY-7 to originY+6 at currentY; any hit keeps it resting,
      // otherwise falling starts.
      if(this.needsCheck) {
         this.blocked = true;

         for(int i = 0; i < 14; ++i) {
            if(this.map.hitsObject(this.originY - 7 + i, this.currentY)) {
               this.blocked = false;
               this.offset = 0;
               break;
            }
         }

         this.needsCheck = false;
      }

      // The fall speeds up by one each step: moves of 1, 2, 3 give 6 after three steps.
      if(this.blocked) {
         int startY = this.currentY;
         ++this.offset;
         this.currentY += this.offset;

         for(int i = 0; i < 14; ++i) {
            if(this.map.hitsObject(this.originY - 7 + i, this.currentY)) {
               int fallen = this.offset;
               this.blocked = false;
               this.offset = 0;

               // snap back to the first solid point passed during this step
               for(int step = 0; step < fallen; ++step) {
                  // Only the centre position originY is retested here.
                  if(this.map.hitsObject(this.originY, startY + step)) {
                     this.currentY = startY + step;
                     return;
                  }
               }

               // When the centre never hits, the object stays at the deeper currentY.
               return;
            }
         }
      }
   }
}
