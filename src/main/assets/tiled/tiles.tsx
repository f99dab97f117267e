<tileset name="tiles" tilewidth="32" tileheight="32" tilecount="5" columns="5">
<image source="tiles.png" width="160" height="32"/>
</tileset>
